/*
 * Robolectric tests that drive ShowVideo, and Transfer with PlayVideo, against the server
 * Wait.server starts. They check signing, playback, saved positions, errors and track choice. sign
 * fetches a signature over NotiApi, and link puts it after the vod path of STREAM. open builds
 * ShowVideo with VideoDetail's extras, records its controller for close and hands JZMediaManager a
 * surface; play also waits for playback. ShowVideo.currentLink, NotificationState.lastSignKey and
 * the JZMediaManager singleton are static, so a test that waits for a new sign key first sets
 * lastSignKey to null.
 */
package com.obnetro.shwestream;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.obnetro.shwestream.notiservice.ApiClientFactory;
import com.obnetro.shwestream.notiservice.LoginRequest;
import com.obnetro.shwestream.notiservice.NotiApi;
import com.obnetro.shwestream.tools.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player screens against the backend stand-in. */
@RunWith(AppRunner.class)
public class PlayerTest {
    static final String STREAM = "smil:goldenriver.smil/playlist.m3u8";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screens share the player's static state and NotificationState: close them after each test. */
    @After
    public void close() {
        // Runs pause, stop and destroy in lifecycle order, so each screen's own teardown runs
        // before the next test touches the shared statics.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    /**
     * Builds the exact form that ShowVideo.currentLink is compared to: server.url, then "vod/",
     * STREAM and the sign. For example, sign "abc" gives
     * "<server.url>vod/smil:goldenriver.smil/playlist.m3u8?wmsAuthSign=abc".
     */
    static String link(String sign) {
        return ApiCall.get("server.url") + "vod/" + STREAM + "?wmsAuthSign=" + sign;
    }

    /**
     * Starts the server, then runs generateSign synchronously with execute() and returns the body
     * as trimmed text. The request carries ApiCall's admin user and password and the fixed values
     * shown; a missing body throws here and fails the calling test.
     */
    static String sign() throws Exception {
        Wait.server();
        return ApiClientFactory.createApiClient().create(NotiApi.class).generateSign(new LoginRequest("", ApiCall.getAdPswd(),
                ApiCall.getAdUser(), "1011", "Android", "0")).execute().body().string().trim();
    }

    /** Opens ShowVideo with the extras VideoDetail sends (the title's id and the episode's chid) or, without a chid, a download's. */
    ShowVideo open(String link, String id, String... chid) {
        // Sets the VM name, network and WorkManager first, so the calls ShowVideo makes during
        // setup get answers that Wait.until can deliver on the main looper.
        Wait.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideo.class).putExtra("link", link)
                .putExtra("title_string", "Golden River").putExtra("cast_link", id).putExtra("p", "0");
        if (chid.length > 0) intent.putExtra("chid", chid[0]);
        ActivityController<ShowVideo> screen = Robolectric.buildActivity(ShowVideo.class, intent).setup();
        // Recorded before any wait, so close still destroys the screen when a later step fails.
        opened.add(screen);
        surface();
        return screen.get();
    }

    ShowVideo play(String link, String id, String... chid) {
        ShowVideo video = open(link, id, chid);
        Wait.until(() -> video.player.currentState == Jzvd.CURRENT_STATE_PLAYING);
        return video;
    }

    /** Robolectric never makes the texture's surface available by itself. */
    static void surface() {
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    @Test
    public void showVideoSignsTheStreamVideoDetailHandsOverThroughGensignAndPlaysIt() {
        // The address VideoDetail stores from bal/get.php.
        new GetPref(RuntimeEnvironment.getApplication()).setRealLink(ApiCall.get("server.url") + "vod/");
        new GetPref(RuntimeEnvironment.getApplication()).setPhone("0977000301");
        // A device the preferences mark as rooted plays too.
        new GetPref(RuntimeEnvironment.getApplication()).setIsRooted(true);
        // The bare STREAM path is the link, so the app has to prefix the stored real link and
        // fetch a sign before anything plays.
        ShowVideo video = open(STREAM, "101", "1011");
        assertEquals("0977000301", video.player.floatingTextView1.getText().toString());
        // Passes only once currentLink equals link() built from the key the app fetched, which
        // checks both the gensign call and the order of base, path and sign.
        Wait.until(() -> ShowVideo.currentLink.equals(link(NotificationState.lastSignKey)));
        // The signed link is a new source, so it needs a surface of its own.
        surface();
        Wait.until(() -> video.player.currentState == Jzvd.CURRENT_STATE_PLAYING);
        long at = video.player.getCurrentPositionWhenPlaying();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of main-looper clock must move the position by at least 1000 ms, so playback
        // follows the looper's time.
        assertTrue(video.player.getCurrentPositionWhenPlaying() >= at + 1000);
        ViewGroup content = video.findViewById(android.R.id.content);
        assertSame(video.player, content.getChildAt(content.getChildCount() - 1));
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void backSavesThePositionAndEachEpisodeResumesAtItsOwn() throws Exception {
        ShowVideo video = play(link(sign()), "104", "1041");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Wait.until(() -> video.savedPosition >= 4000);
        video.player.backButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back must finish the screen and store the position in AppPreferences under the chid,
        // "1041".
        assertTrue(video.isFinishing());
        long saved = Long.parseLong(new AppPreferences(video).getVProgress("1041"));
        assertTrue(saved >= 4000);

        // Detail opens the next episode unsigned: its first play fails and it is signed through gensign.
        new GetPref(RuntimeEnvironment.getApplication()).setRealLink(ApiCall.get("server.url") + "vod/");
        // Cleared so the wait below passes only on a key fetched for this new screen.
        NotificationState.lastSignKey = null;
        ShowVideo next = open(STREAM, "104", "1042");
        Wait.until(() -> NotificationState.lastSignKey != null && ShowVideo.currentLink.equals(link(NotificationState.lastSignKey)));
        surface();
        Wait.until(() -> next.player.currentState == Jzvd.CURRENT_STATE_PLAYING);
        // Episode 1042 starts below 1041's saved position, so positions are kept per episode.
        assertTrue(next.player.getCurrentPositionWhenPlaying() < saved);
        next.player.backButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A download opens the episode with its own id as cast_link.
        ShowVideo again = play(link(sign()), "1041");
        assertTrue(again.player.getCurrentPositionWhenPlaying() >= saved);
    }

    @Test
    public void theStartButtonPlaysAgainAfterTheScreenWasLeftOnMobileData() throws Exception {
        ShowVideo video = play(link(sign()), "1011");
        // After a pause and resume, the player must be in its normal state rather than playing.
        opened.get(0).pause().resume();
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, video.player.currentState);
        // The start button prepares the link again, and that prepare needs the surface once more.
        video.player.startButton.performClick();
        surface();
        Wait.until(() -> video.player.currentState == Jzvd.CURRENT_STATE_PLAYING);
    }

    @Test
    public void aDeadLinkIsSignedOnceThenShowsTheErrorState() throws Exception {
        NotificationState.lastSignKey = null;
        // The server does not serve this path, so playback fails even with a valid sign, and the
        // app re-signs it.
        ShowVideo video = open(ApiCall.get("server.url") + "vod/smil:gone.smil/playlist.m3u8?wmsAuthSign=" + sign(), "1011");
        Wait.until(() -> NotificationState.lastSignKey != null && ShowVideo.currentLink.endsWith(NotificationState.lastSignKey));
        surface();
        Wait.until(() -> video.player.currentState == Jzvd.CURRENT_STATE_ERROR);
        // A real second and a drained looper give any second re-sign time to run; the state must
        // still be ERROR.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(Jzvd.CURRENT_STATE_ERROR, video.player.currentState);
    }

    @Test
    public void developerOptionsRefuseToPlay() throws Exception {
        // A device moves this key from Secure to Global; Robolectric keeps it where it is written and read.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        try {
            // With developer options on, the screen must finish at once and start the system's
            // development settings.
            ShowVideo video = open(link(sign()), "1011");
            assertTrue(video.isFinishing());
            assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(video).getNextStartedActivity().getAction());
        } finally {
            Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        }
    }

    @Test
    public void theGearListsTheRenderersAndOpensTheTrackChoice() throws Exception {
        ShowVideo video = play(link(sign()), "1011");
        Wait.until(() -> JZMediaManager.instance().currentVideoHeight == 360);
        video.player.clarityView.performClick();
        LinearLayout list = (LinearLayout) video.player.qualityPopup.getContentView();
        // Height 360 marked the first track as playing; the gear's popup must list the single
        // entry "Quality".
        assertEquals(1, list.getChildCount());
        assertEquals("Quality", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout tracks = (LinearLayout) shadowOf(choice).getView();
        // The second row of the dialog's view is the 240P track; choosing it and confirming must
        // switch to a stream 240 high.
        assertEquals("240P", ((TextView) tracks.getChildAt(1)).getText().toString());
        tracks.getChildAt(1).performClick();
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> JZMediaManager.instance().currentVideoHeight == 240);
    }

    @Test
    public void transferOpensPlayVideoWhichPlaysTheBestLink() throws Exception {
        String base = ApiCall.get("server.url") + "vod/smil:goldenriver.smil/chunklist_w";
        String sign = sign();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(base + "426_h240.m3u8?wmsAuthSign=" + sign,
                base + "1280_h720.m3u8?wmsAuthSign=" + sign));
        Intent extras = new Intent().putStringArrayListExtra("resolution", new ArrayList<>(Arrays.asList("240", "720")))
                .putStringArrayListExtra("url", urls);
        Transfer transfer = Robolectric.buildActivity(Transfer.class, extras).setup().get();
        PlayVideo video = Robolectric.buildActivity(PlayVideo.class, shadowOf(transfer).getNextStartedActivity()).setup().get();
        // Resolutions and URLs pair by index, so best must be the 720 link, the higher of the two.
        assertEquals(urls.get(1), video.best);
        SimpleExoPlayer player = (SimpleExoPlayer) ((SimpleExoPlayerView) video.findViewById(R.id.exoplayer)).getPlayer();
        // A positive duration shows the source was read; one looper second later the position must
        // reach 1000 ms.
        Wait.until(() -> player.getDuration() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.getCurrentPosition() >= 1000);
    }
}
