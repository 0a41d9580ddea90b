/*
 * Robolectric tests that drive the account screens against the stub BackendServer, reading the
 * results from GetPref, started intents, dialogs and toast counts. Shared helpers seed the stored
 * user, wait for a screen to queue its next activity, check that home is restarted with a cleared
 * task, and build a gateway that always answers with an empty body. Most tests flip the number's
 * state on the stub (setPaid) partway through and check that the same screen then takes the other
 * branch. The number "00000000" serves as the stored phone once a user has been signed out.
 */
package com.obnetro.shwestream;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens (stop service, profile, service request, welcome) and the home's login landing. */
@RunWith(AppRunner.class)
public class AccountTest {

    /**
     * Waits for the stub server, then writes the phone, the user status and a fixed IMEI into the
     * app's preferences; the returned GetPref is then used to watch what the screen writes back.
     */
    static GetPref user(String phone, String status) {
        Wait.server();
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(phone);
        pref.setShweUser(status);
        pref.setImei("1234567890");
        return pref;
    }

    /**
     * Runs four seconds of main-looper time so that a delayed restart can fire, then checks that
     * the next started activity is MainActivity with FLAG_ACTIVITY_CLEAR_TASK set.
     */
    static void restartsHome(Activity screen) {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    static Intent started(Activity screen) {
        // peek leaves the intent in the queue; only the get below takes it out, so a later
        // started() call sees the activity after this one.
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The charging gateway as it answers when it sends an empty 200 body. */
    static ApiInterface emptyGateway() {
        // The interceptor answers every request itself with a 200 status and an empty body, and no
        // request ever reaches a network.
        OkHttpClient empty = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, "")).build()).build();
        // The base address is the real "service.url", so only the answers differ from those of the
        // real client.
        return new Retrofit.Builder().baseUrl(ApiCall.get("service.url")).client(empty).build().create(ApiInterface.class);
    }

    @Test
    public void stopServiceUnsubscribesClearsTheUserAndRestartsHome() {
        // The number starts as a subscriber on both sides: as isUser in the preferences and as
        // paid on the stub.
        GetPref pref = user("9595055555", ApiCall.isUser());
        BackendServer.setPaid("9595055555");
        StopService stop = Robolectric.buildActivity(StopService.class).setup().get();
        stop.findViewById(R.id.stop_app).performClick();
        // A successful stop replaces the stored phone with "00000000" and clears the subscriber
        // status.
        Wait.until(() -> "00000000".equals(pref.getPhone()));
        assertNotEquals(ApiCall.isUser(), pref.getShweUser());
        restartsHome(stop);

        // The number is put back, but the stub has already dropped it, so this second stop is
        // refused with a toast.
        pref.setPhone("9595055555");
        StopService again = Robolectric.buildActivity(StopService.class).setup().get();
        // The toast count is taken before the click, so the wait below only ends on a new toast.
        int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.stop_app).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("a number no longer subscribed is refused", "9595055555", pref.getPhone());

        // A gateway answering with an empty body gets the error, not a crash, and the number stays.
        ReflectionHelpers.setField(again, "serviceInterface", emptyGateway());
        // The gateway is swapped into the activity's own field, so the next click gets the empty
        // 200 body.
        int refused = ShadowToast.shownToastCount();
        again.findViewById(R.id.stop_app).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > refused);
        assertEquals("9595055555", pref.getPhone());
    }

    @Test
    public void profileShowsNumberAndStatusAndRenewOpensTheLanding() {
        // An active subscriber gets a filled-in status text and no renew button.
        user("9595066666", ApiCall.isUser());
        Profile active = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("9595066666", ((TextView) active.findViewById(R.id.username)).getText().toString());
        String activeText = ((TextView) active.findViewById(R.id.password)).getText().toString();
        assertFalse(activeText.isEmpty());
        assertEquals(View.INVISIBLE, active.findViewById(R.id.btn_renew).getVisibility());

        // The same number as a pending user must show a different status text and a visible renew
        // button.
        user("9595066666", ApiCall.pendingUser());
        Profile pending = Robolectric.buildActivity(Profile.class).setup().get();
        assertNotEquals(activeText, ((TextView) pending.findViewById(R.id.password)).getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btn_renew).getVisibility());
        pending.findViewById(R.id.btn_renew).performClick();
        // Renewing opens the login landing dialog, and its intro pane is showing.
        Dialog landing = ShadowDialog.getLatestDialog();
        assertTrue(landing.isShowing());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.login_intro).getVisibility());
    }

    @Test
    public void serviceRequestChecksTogglesNotificationsAndChangesDevice() {
        // With the status "test_user" and an unpaid number, the first check sends the user on to
        // Subscribe.
        GetPref pref = user("9595077777", "test_user");
        ServiceRequest req = Robolectric.buildActivity(ServiceRequest.class).setup().get();
        req.findViewById(R.id.req_service).performClick();
        Intent sub = started(req);
        assertEquals(Subscribe.class.getName(), sub.getComponent().getClassName());
        assertEquals("request", sub.getStringExtra("action"));
        // Once the stub marks the number as paid, the same click upgrades the stored status to
        // isUser.
        BackendServer.setPaid("9595077777");
        req.findViewById(R.id.req_service).performClick();
        Wait.until(() -> ApiCall.isUser().equals(pref.getShweUser()));
        // A refused check (401 for credentials the server no longer takes) hides the spinner too.
        req.pass = "expired";
        req.findViewById(R.id.req_service).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        Wait.until(() -> !spinner.isShowing());

        // The switch turns notifications off in the preferences and changes its label to the offer
        // to accept them again.
        req.findViewById(R.id.req_stop).performClick();
        assertFalse(pref.getCanNoti());
        assertEquals("the switch offers to accept again", "အသိေပးခ်က္မ်ား လက္ခံမည္", ((TextView) req.findViewById(R.id.req_stop)).getText().toString());
        // Switched off: neither a push nor the periodic check (scheduled by the home) posts anything.
        NotificationsTest.push("Off", "Not shown");
        // Building the home schedules the periodic check; 1.5 seconds of real time go by before
        // the test counts the notifications, which must still be zero.
        Robolectric.buildActivity(MainActivity.class).setup();
        long checked = System.currentTimeMillis() + 1500;
        Wait.until(() -> System.currentTimeMillis() > checked);
        assertEquals(0, NotificationsTest.notifications().size());
        // Turned back on, the very next push is posted, which makes the count exactly one.
        req.findViewById(R.id.req_stop).performClick();
        assertTrue(pref.getCanNoti());
        NotificationsTest.push("On", "Shown");
        assertEquals(1, NotificationsTest.notifications().size());

        // Confirming the device change clears the phone to "00000000" and restarts home, like a
        // stop does.
        req.findViewById(R.id.change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_change).performClick();
        assertEquals("00000000", pref.getPhone());
        restartsHome(req);
    }

    @Test
    public void welcomeChecksTheUserAndListsTheEpisodes() {
        // The user is stored as a subscriber, but the stub does not have the number as paid yet.
        GetPref pref = user("9595088888", ApiCall.isUser());
        // Marks title 104 for the Welcome screen, which lists its three episodes.
        pref.setWperama("104");
        Intent resume = new Intent().putExtra("action", "profile");
        Welcome unpaid = Robolectric.buildActivity(Welcome.class, resume).setup().get();
        Wait.until(() -> unpaid.epiViewList.size() == 3);
        // The screen's own check has downgraded the status to "test_user" because the stub has no
        // payment for the number.
        assertEquals("test_user", pref.getShweUser());
        unpaid.findViewById(R.id.play_img).performClick();
        Intent sub = started(unpaid);
        assertEquals(Subscribe.class.getName(), sub.getComponent().getClassName());
        // An unpaid user goes to Subscribe with the addresses of all three episodes.
        assertEquals(3, sub.getStringArrayListExtra("url").size());

        BackendServer.setPaid("9595088888");
        // Now paid, a fresh Welcome starts the player directly with no click.
        Welcome paid = Robolectric.buildActivity(Welcome.class, resume).setup().get();
        Intent play = started(paid);
        assertEquals(ShowVideo.class.getName(), play.getComponent().getClassName());
        // Only the part before "?" is compared, so the two links may carry different query
        // strings.
        assertEquals(sub.getStringArrayListExtra("url").get(0).split("\\?")[0], play.getStringExtra("link").split("\\?")[0]);
    }

    @Test
    public void testUserIsLedToTheLoginLandingAndPlaysOnceSubscribed() {
        Wait.server();
        // A stream address on the stub server, passed to home as if the user had opened a title.
        String link = ApiCall.get("server.url") + "night-market.m3u8";
        MainActivity home = MainActivityTest.home(new Intent().putExtra("link", link).putExtra("title_string", "Night Market"));
        Dialog landing = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.login_intro).getVisibility());
        ((EditText) landing.findViewById(R.id.intro_phone)).setText("5099999");
        landing.findViewById(R.id.btn_msdn).performClick();
        landing.findViewById(R.id.btn_landing).performClick();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.intro_otp_rel).getVisibility());
        // Requesting the OTP switches the landing dialog to its code pane; the test waits until
        // the stub has issued a code.
        Wait.until(() -> BackendServer.sentOtp("9595099999") != null);

        int toasts = ShadowToast.shownToastCount();
        EditText code = landing.findViewById(R.id.intro_otp_ed);
        code.setText(BackendServer.sentOtp("9595099999"));
        // A valid code for an unpaid number only raises a toast and leaves the dialog open on the
        // OTP pane.
        landing.findViewById(R.id.btn_otpintro).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue("an unpaid number stays on the OTP pane", landing.isShowing());

        BackendServer.setPaid("9595099999");
        // Once paid, the same code logs the user in, closes the landing and stores the isUser
        // status.
        landing.findViewById(R.id.btn_otpintro).performClick();
        Wait.until(() -> !landing.isShowing());
        assertEquals(ApiCall.isUser(), new GetPref(home).getShweUser());
        // The next dialog's start button opens the player with the link that home was given.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(link, play.getStringExtra("link"));

        // Back to a test user with dologin set to "do": the new home must show a fresh landing
        // dialog and clear canLogin to "".
        new GetPref(home).setShweUser("test_user");
        new GetPref(home).setDologin("do");
        MainActivityTest.home();
        assertNotEquals(landing, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.login_intro).getVisibility());
        assertEquals("", new GetPref(home).getCanLogin());
    }
}
