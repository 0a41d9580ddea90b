/*
 * Drives Subscribe's registration dialog through its phone, landing, terms and OTP panes against
 * the server Wait.server starts. BackendServer reports the OTP it sent to each full number, "959"
 * plus the local digits, and setPaid marks a number as paid. enterOtp treats a new toast or a
 * finishing screen as the end of a submission, and the tests swap the gateway or move the stored
 * resend time to reach each branch. A subscription counts as done when the stored user becomes
 * ApiCall.isUser() and ShowVideo is started with the original link.
 */
package com.obnetro.shwestream;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing with a phone number and the charging gateway's OTP, against the billing stand-in. */
@RunWith(AppRunner.class)
public class SubscribeTest {

    static Subscribe open(Intent intent) {
        Wait.server();
        Subscribe s = Robolectric.buildActivity(Subscribe.class, intent).setup().get();
        Wait.until(() -> s.regdialog != null && s.regdialog.isShowing());
        return s;
    }

    /** Enters the number on the phone pane and goes on to the OTP pane through the terms. */
    static Subscribe toOtpPane(String number) {
        Subscribe s = open(new Intent().putExtra("link", ApiCall.get("server.url") + "v.m3u8").putExtra("title_string", "Golden River"));
        s.edit_login.setText(number);
        s.regdialog.findViewById(R.id.btn_msdn).performClick();
        s.regdialog.findViewById(R.id.btn_landing).performClick();
        assertEquals(View.VISIBLE, s.minitosLayout.getVisibility());
        s.regdialog.findViewById(R.id.btn_tos).performClick();
        assertEquals(View.VISIBLE, s.otpR.getVisibility());
        // For example, "5022222" is looked up as "9595022222"; the pane is ready only once that
        // OTP exists.
        Wait.until(() -> BackendServer.sentOtp("959" + number) != null);
        return s;
    }

    /**
     * The toast count is taken before the click, so the wait passes only on a new toast or on
     * finishing. A submission that shows neither fails with "timed out" after 15 seconds.
     */
    static void enterOtp(Subscribe s, String otp) {
        int toasts = ShadowToast.shownToastCount();
        s.edit_code.setText(otp);
        s.regdialog.findViewById(R.id.btn_otpintro).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts || s.isFinishing());
    }

    @Test
    public void phonePaneRejectsEmptyShortAndOtherNetworksNumbers() {
        Subscribe s = open(new Intent());
        assertEquals(View.VISIBLE, s.loginR.getVisibility());
        for (String bad : new String[]{"", "501", "7912345"}) {
            // Cleared each round, so assertNotNull sees an error raised by this number, not the
            // one before.
            s.edit_login.setError(null);
            s.edit_login.setText(bad);
            s.regdialog.findViewById(R.id.btn_msdn).performClick();
            assertNotNull(bad, s.edit_login.getError());
            assertEquals(View.INVISIBLE, s.landingR.getVisibility());
        }
        assertEquals(s.getString(R.string.nompt_edit), s.edit_login.getError().toString());
        // No rejected number is stored; the preference keeps its default "00000000".
        assertEquals("00000000", new GetPref(s).getPhone());
        s.edit_login.setText("5012345");
        s.regdialog.findViewById(R.id.btn_msdn).performClick();
        // A valid local number is stored with the 959 prefix: "5012345" becomes "9595012345".
        assertEquals("9595012345", new GetPref(s).getPhone());
        assertEquals(View.VISIBLE, s.landingR.getVisibility());
    }

    @Test
    public void onlyThePaidNumbersOwnOtpSubscribesAndOpensThePlayer() {
        String number = "5022222";
        Subscribe s = toOtpPane(number);
        String otp = BackendServer.sentOtp("959" + number);
        GetPref pref = new GetPref(s);

        // A wrong code that surely differs from the real one: "1111" if the real OTP is "0000",
        // else "0000".
        enterOtp(s, otp.equals("0000") ? "1111" : "0000");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ApiInterface gateway = s.serviceInterface;
        // The gateway from AccountTest.emptyGateway is swapped in for one submission and then
        // restored.
        s.serviceInterface = AccountTest.emptyGateway();
        enterOtp(s, otp);
        assertTrue("an empty answer is refused", s.regdialog.isShowing());
        s.serviceInterface = gateway;
        enterOtp(s, otp);
        // The right code on an unpaid number must neither finish the screen nor store the user
        // state.
        assertFalse("an unpaid number is not charged", s.isFinishing());
        assertNotEquals(ApiCall.isUser(), pref.getShweUser());
        assertTrue(s.regdialog.isShowing());

        BackendServer.setPaid("959" + number);
        enterOtp(s, otp);
        assertEquals(ApiCall.isUser(), pref.getShweUser());
        Intent play = shadowOf(s).getNextStartedActivity();
        assertEquals(ShowVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(ApiCall.get("server.url") + "v.m3u8", play.getStringExtra("link"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void resendWaitsTwoMinutes() {
        String number = "5033333";
        Subscribe s = toOtpPane(number);
        String first = BackendServer.sentOtp("959" + number);
        Dialog landing = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        s.retryTxt.performClick();
        // Clicked too early, retry opens no new dialog and shows only one more toast.
        assertEquals("too early: only the wait message", landing, ShadowDialog.getLatestDialog());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        GetPref pref = new GetPref(s);
        // Moves the stored start time back by 121000 ms, two minutes and a second, so the wait
        // counts as over.
        pref.setTransStartTime(String.valueOf(Long.parseLong(pref.getTransStartTime()) - 121000));
        s.retryTxt.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.one_ok).performClick();
        // The resend is confirmed once the server holds an OTP different from the first.
        Wait.until(() -> !first.equals(BackendServer.sentOtp("959" + number)));

        s.retryTxt.performClick();
        // Straight after a resend, retry must again only toast, so the resend restarted the
        // two-minute wait.
        assertEquals("a resend starts the wait again", ask, ShadowDialog.getLatestDialog());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void pendingUserGetsTheRechargeDialogAndPaysByOtp() throws Exception {
        String number = "5044444";
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone("959" + number);
        pref.setShweUser(ApiCall.pendingUser());
        com.obnetro.shwestream.utils.StateData.getInstance().setGologin("");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no permission prompt stops the flow.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Wait.server();
        Subscribe s = Robolectric.buildActivity(Subscribe.class).setup().get();
        // Finds the recharge dialog among all shown dialogs by its buy button; get() throws if
        // there is none.
        Dialog recharge = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_buy) != null).findFirst().get();
        assertTrue(((android.widget.TextView) recharge.findViewById(R.id.rechargeTxt)).getText().toString().startsWith("959" + number));
        recharge.findViewById(R.id.btn_buy).performClick();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_msdn_rel).getVisibility());
        recharge.findViewById(R.id.btn_msdn_re).performClick();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_otp_rel).getVisibility());
        Wait.until(() -> BackendServer.sentOtp("959" + number) != null);

        // Marked paid before the OTP is entered, so the first submission succeeds.
        BackendServer.setPaid("959" + number);
        ((EditText) recharge.findViewById(R.id.recharge_otp_ed)).setText(BackendServer.sentOtp("959" + number));
        recharge.findViewById(R.id.btn_otp_re).performClick();
        Wait.until(s::isFinishing);
        assertEquals(ApiCall.isUser(), pref.getShweUser());
        assertFalse(recharge.isShowing());
        assertEquals(ShowVideo.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
