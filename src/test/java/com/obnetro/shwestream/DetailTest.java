/*
 * Robolectric tests of the title page, where Detail hosts the VideoDetail fragment and every call
 * goes to the stub BackendServer. The open helper clears the preferences, stores a phone (or
 * "00000000" for a test user), starts Detail with the same extras a grid tile sends, and waits for
 * the episode list. subscriber additionally marks the number as paid and waits for the stored
 * status to become isUser. frames draws the window by hand so that view animations advance, and
 * play clicks the play area and returns whatever activity was started, or null. Tests check the
 * results through the fragment's fields, GetPref, the VideoDb SQLite file and started intents.
 */
package com.obnetro.shwestream;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.shwestream.postmodel.SessionPost;
import com.obnetro.shwestream.services.LoginAddressCall;
import com.obnetro.shwestream.utils.StateData;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The title page: Detail with the VideoDetail fragment against the backend stand-in. */
@RunWith(AppRunner.class)
public class DetailTest {

    /** Opens a title as a grid tile does, for the stored number (null: a test user with no number yet). */
    static VideoDetail open(String id, String phone) {
        // The stub server must be up before the fragment sends its first requests.
        Wait.server();
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        // Clearing the preferences first keeps one test's user, favourites and PPV flags from
        // leaking into the next.
        pref.prefs.edit().clear().putString("phone_num", phone == null ? "00000000" : phone).apply();
        // The extras mirror those of a home tile: the title id as "parama", a name of "T" plus the
        // id, cpid 7, a free cost and placeholder images.
        Intent tile = new Intent().putExtra("parama", id).putExtra("name", "T" + id).putExtra("cpid", "7").putExtra("cost", "free")
                .putExtra("descString", "About " + id).putExtra("date", "").putExtra("price", "").putExtra("poster", "p").putExtra("img_detail", "b");
        Detail detail = Robolectric.buildActivity(Detail.class, tile).setup().get();
        VideoDetail vd = (VideoDetail) detail.getSupportFragmentManager().findFragmentById(R.id.detalsframe);
        // episodeAdapter is only assigned once the episodes have loaded, so the wait marks when
        // the page is ready.
        Wait.until(() -> vd.episodeAdapter != null);
        return vd;
    }

    static VideoDetail subscriber(String id, String phone) {
        // Paid is set before opening, so the fragment's first user check already finds the
        // subscription.
        BackendServer.setPaid(phone);
        VideoDetail vd = open(id, phone);
        Wait.until(() -> vd.pref.getShweUser().equals(ApiCall.isUser()));
        return vd;
    }

    /** Draws the screen a few frames apart, so that view animations run and call their listeners. */
    static void frames(Activity a) {
        // Each of the six passes measures and lays out at a fixed 480x800, draws into an offscreen
        // bitmap and then lets 150 ms of looper time go by, about 900 ms in all, long enough for
        // the short view animations to end and call their listeners.
        View root = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 6; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // The window would stamp each frame with its time; drawn by hand, the frame is stamped here.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(shot));
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        }
    }

    static Intent play(VideoDetail vd) {
        // Clicking and drawing frames lets any animation-driven navigation finish before the
        // started intent is read; a refused play returns null.
        vd.playLayout.performClick();
        frames(vd.getActivity());
        return shadowOf(vd.getActivity()).getNextStartedActivity();
    }

    @Test
    public void detailListsTheEpisodesOfTheTitle() {
        VideoDetail vd = subscriber("104", "0977000101");
        RecyclerView list = vd.epsodeList;
        // An unspecified measure plus a 1600 px tall layout gives every one of the three rows a
        // child view, so getChildAt(1) is the second episode.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Night Market Ep 2", ((TextView) list.getChildAt(1).findViewById(R.id.epi_title)).getText().toString());
    }

    @Test
    public void homeTileOpensTheTitleWithItsBannerTrailerStarsAndCast() {
        MainActivity home = MainActivityTest.home();
        Wait.until(() -> home.homeRecycler.getAdapter() != null);
        // The recycler is laid out first so that the first tile exists as a child view that can be
        // clicked.
        DownloadTest.layout(home.homeRecycler);
        home.homeRecycler.getChildAt(0).findViewById(R.id.thumbimg).performClick();
        // The intent the tile started is fed into a new Detail, just as the system would deliver
        // it.
        Detail detail = Robolectric.buildActivity(Detail.class, shadowOf(home).getNextStartedActivity()).setup().get();
        VideoDetail vd = (VideoDetail) detail.getSupportFragmentManager().findFragmentById(R.id.detalsframe);
        // The banner image loads asynchronously; the test waits for its drawable before checking
        // the trailer.
        Wait.until(() -> vd.imgVideo.getDrawable() != null);
        assertTrue(vd.trailerFrame.getChildAt(0) instanceof YouTubePlayerView);
        vd.trailerLiner.performClick();
        // A click on the trailer row must not add a second player view to the frame.
        assertEquals(1, vd.trailerFrame.getChildCount());
        vd.starHolder.performClick();
        assertEquals("Aung Aung, Hla Hla", vd.starTxt.getText().toString());

        RecyclerView cast = detail.findViewById(R.id.cast_crew_recycler);
        // The click is repeated inside the wait until the cast list holds its two members.
        Wait.until(() -> {
            vd.castText.performClick();
            return vd.getCastTempList().size() == 2;
        });
        frames(detail);
        assertEquals(View.VISIBLE, cast.getVisibility());
        assertEquals("Hla Hla", vd.getCastTempList().get(1).getCelebName());
        // Each row shows its own member's picture: Aung Aung's at the large size, the star for Hla Hla, who has none.
        ImageView first = cast.getChildAt(0).findViewById(R.id.cast_thumb), second = cast.getChildAt(1).findViewById(R.id.cast_thumb);
        Wait.until(() -> first.getDrawable() != null && second.getDrawable() != null);
        assertEquals(100, first.getDrawable().getIntrinsicWidth());
        assertEquals(R.drawable.star_24, shadowOf(second.getDrawable()).getCreatedFromResId());
        // With the cast open, back only closes it and shows the scroll view again; the activity
        // stays.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(detail);
        assertEquals(View.VISIBLE, vd.scrollView.getVisibility());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void backClosesTheCastOpenedAfterARecreation() {
        Intent tile = open("101", null).getActivity().getIntent();
        // recreate rebuilds the activity, so the fragment is looked up again from the new
        // instance.
        Detail detail = Robolectric.buildActivity(Detail.class, tile).setup().recreate().get();
        VideoDetail vd = (VideoDetail) detail.getSupportFragmentManager().findFragmentById(R.id.detalsframe);
        Wait.until(() -> {
            vd.castText.performClick();
            return vd.getCastTempList().size() > 0;
        });
        // Back must still close the cast after a recreation: the list is emptied and the activity
        // does not finish.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(detail.isFinishing());
        assertTrue(vd.getCastTempList().isEmpty());
    }

    @Test
    public void testUserKeepsItsFavouriteAndStoredSettings() {
        VideoDetail vd = open("102", null);
        // A stored notification id that must come out of the heart click unchanged.
        vd.pref.setNotId("3");
        vd.heartImg.performClick();
        Wait.until(() -> vd.userInfoCall != null);
        // One second of real time lets the call's answer arrive, and three seconds of looper time
        // let its callbacks run before the checks.
        long answered = System.currentTimeMillis() + 1000;
        Wait.until(() -> System.currentTimeMillis() > answered);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A test user stays on the page: nothing is started.
        assertEquals(null, shadowOf(vd.getActivity()).getNextStartedActivity());
        assertEquals("3", vd.pref.getNotiId());
        SQLiteDatabase db = vd.getActivity().openOrCreateDatabase("VideoDb", 0, null);
        // The favourite is still written as exactly one VideoLog row for CID 102.
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM VideoLog WHERE CID = ?", new String[]{"102"}));
        db.close();
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() {
        // An install from before Actor, Cpid and Trailer, with a favourite: its table gets them on opening a title.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("VideoDb", 0, null);
        // The table is created without the Actor, Cpid and Trailer columns, and with a favourite
        // already in it.
        old.execSQL("Create table VideoLog( ID INTEGER PRIMARY KEY AUTOINCREMENT, CID TEXT NOT NULL, Tittle TEXT NOT NULL,Banner TEXT NOT NULL, Descripton TEXT NOT NULL,Poster TEXT NOT NULL,Cost TEXT NOT NULL,Price TEXT NOT NULL,Fav TEXT NOT NULL )");
        old.execSQL("Insert into VideoLog (CID,Tittle,Banner,Descripton,Poster,Cost,Price,Fav) values ('101','Golden River','b','d','p','free','','fav_on')");
        old.close();
        VideoDetail vd = subscriber("102", "0977000102");
        SQLiteDatabase db = vd.getActivity().openOrCreateDatabase("VideoDb", 0, null);
        // The first click adds title 102 with Fav set to "fav_on"; the second deletes the row,
        // leaving a count of zero.
        vd.heartImg.performClick();
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM VideoLog WHERE CID = ? AND Fav = 'fav_on'", new String[]{"102"}));
        vd.heartImg.performClick();
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM VideoLog WHERE CID = ?", new String[]{"102"}));
        db.close();
    }

    @Test
    public void qualityChooserListsThePlaylistsQualities() {
        VideoDetail vd = subscriber("101", "0977000103");
        // StateData.trackList is filled from the stream's playlist; the test waits for its three
        // qualities before opening the chooser.
        Wait.until(() -> StateData.trackList.size() == 3);
        vd.dowloadHolder.performClick();
        // The chooser dialog must be showing and must list one row per quality, three in all.
        RecyclerView rows = vd.qualityalertDialog.findViewById(R.id.reso_check_recycler);
        assertTrue(vd.qualityalertDialog.isShowing());
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void freeTitlePlaysForASubscriberAndGoesToTheLoginForATestUser() {
        VideoDetail vd = subscriber("101", "0977000104");
        Intent player = play(vd);
        assertEquals(ShowVideo.class.getName(), player.getComponent().getClassName());
        // A subscriber goes to the player with the first episode's stream.
        assertEquals(vd.episodes.get(0).getStream(), player.getStringExtra("link"));

        // The same title for a test user opens MainActivity, the login landing, and still carries
        // the stream link.
        vd = open("101", null);
        Intent login = play(vd);
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(vd.episodes.get(0).getStream(), login.getStringExtra("link"));
    }

    @Test
    public void unpaidPayPerViewIsBoughtWithTheGatewaysOtp() {
        String no = "0977000105";
        // Subscribed but not paid: the stub keeps the pay-per-view for 103 unpaid, so the stored
        // flag is "no".
        BackendServer.setSubscribed(no);
        VideoDetail vd = open("103", no);
        Wait.until(() -> vd.pref.getShweUser().equals(ApiCall.isUser()) && vd.pref.getPpv("103").equals("no"));
        // Play starts nothing and opens the pay dialog instead.
        assertEquals(null, play(vd));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.btn_buy).performClick();
        Wait.until(() -> BackendServer.sentOtp(no) != null);
        ((EditText) pay.findViewById(R.id.recharge_otp_ed)).setText(BackendServer.sentOtp(no));
        // The first code is checked while the stub still has no payment: only a toast appears, the
        // flag stays "no", the buy date stays "0" and nothing is started.
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.btn_otp_re).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("no", vd.pref.getPpv("103"));
        assertEquals("0", vd.pref.getPpvBuyDate("103"));
        assertEquals(null, shadowOf(vd.getActivity()).getNextStartedActivity());
        // After the payment, the same code closes the dialog, sets the flag to "yes", stores a buy
        // date above zero and starts the player.
        BackendServer.setPaid(no);
        pay.findViewById(R.id.btn_otp_re).performClick();
        Wait.until(() -> !pay.isShowing());
        assertEquals("yes", vd.pref.getPpv("103"));
        assertTrue(Long.parseLong(vd.pref.getPpvBuyDate("103")) > 0);
        assertEquals(ShowVideo.class.getName(), shadowOf(vd.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingUserRenewsWithTheOtpTypedInTheRechargeDialog() {
        VideoDetail vd = open("101", null);
        // The phone and the pending status are set only after the screen has made its user-info
        // call.
        Wait.until(() -> vd.userInfoCall != null);
        String no = "0977000108";
        vd.pref.setPhone(no);
        vd.pref.setShweUser(ApiCall.pendingUser());
        // A pending user cannot play; the recharge dialog opens instead.
        assertEquals(null, play(vd));
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.btn_buy).performClick();
        Wait.until(() -> BackendServer.sentOtp(no) != null);
        // The number is marked paid before the code is typed, so the first confirm should succeed.
        BackendServer.setPaid(no);
        ((EditText) recharge.findViewById(R.id.recharge_otp_ed)).setText(BackendServer.sentOtp(no));
        int toasts = ShadowToast.shownToastCount();
        recharge.findViewById(R.id.btn_otp_re).performClick();
        // The wait ends on either outcome, a closed dialog or a toast, and the asserts below then
        // require the success.
        Wait.until(() -> !recharge.isShowing() || ShadowToast.shownToastCount() > toasts);
        assertFalse("the typed code is verified", recharge.isShowing());
        assertEquals(ApiCall.isUser(), vd.pref.getShweUser());
    }

    @Test
    public void sessionAnsweredNoLogsOut() throws Exception {
        BackendServer.setPaid("0977000106");
        // The number has logged in on another device first.
        LoginAddressCall.getClient().create(ApiInterface.class).checkSession(new SessionPost("ssuser", "sspwd", "0977000106", "other-device")).execute();
        VideoDetail vd = open("104", "0977000106");
        GetPref pref = new GetPref(vd.getActivity());
        // Opening a title with that number signs it out: the phone becomes "00000000".
        Wait.until(() -> pref.getPhone().equals("00000000"));
        // Two seconds of looper time let home start with a cleared task, and canLogin is then set
        // to "do".
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent home = shadowOf(vd.getActivity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("do", pref.getCanLogin());
    }

    @Test
    public void searchFromDetailOpensTheFoundTitle() {
        // Loading home fills StateData's search map, which the search in Detail reads.
        MainActivityTest.home();
        Wait.until(() -> !StateData.getInstance().getSearchMap().isEmpty());
        Detail detail = (Detail) subscriber("101", "0977000107").getActivity();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        ((EditText) detail.findViewById(R.id.edit_search)).setText("Rain");
        RecyclerView found = detail.findViewById(R.id.detial_search_rec);
        Wait.until(() -> found.getAdapter().getItemCount() == 1);
        // Frames are drawn before the click so the result row exists, and again after it so the
        // navigation completes.
        frames(detail);
        found.getChildAt(0).performClick();
        frames(detail);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Detail.class.getName(), next.getComponent().getClassName());
        // The found title opens in a new Detail under its own id, 107.
        assertEquals("107", next.getStringExtra("parama"));
    }
}
