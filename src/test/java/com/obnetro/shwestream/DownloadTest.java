/*
 * Drives the download path end to end under Robolectric against BackendServer. The helpers leave
 * the preferences, the target file and a VideoDb row as the episode screen would. Each test then
 * starts a download from the UI or from RefreshScheduler, and polls with Wait.until until the
 * stored work status and percent settle. Expected bytes come from fetching the same mp4 over a
 * link signed on the device. Resume checks compare the Range header the server last saw with the
 * half-written file. All tests share the app's preference store and files directory through app
 * and pref.
 */
package com.obnetro.shwestream;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.shwestream.services.RefreshScheduler;
import com.obnetro.shwestream.utils.Signature;
import com.obnetro.shwestream.utils.StateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import stub.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: an episode's quality chooser -> RefreshScheduler -> KeyWork -> DownloadWrok -> CallDownload, resume, errors, and MyDownload. */
@RunWith(AppRunner.class)
public class DownloadTest {
    /**
     * Robolectric's application; its files directory holds every download target and its
     * preferences back pref.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final GetPref pref = new GetPref(app);

    /** The episode's download link as VideoDetail builds it for a chosen quality (bal/get.php address + /secure/...). */
    static String link(String name) {
        // Plain concatenation with a doubled slash: for "nightmarketb" it gives
        // <server.url>vod//secure/nightmarketb_640_360.mp4?attachment=true, the same string every
        // test passes to the scheduler.
        return ApiCall.get("server.url") + "vod/" + "/secure/" + name + "_640_360.mp4?attachment=true";
    }

    /** The mp4 as the server serves it, fetched with a link signed on the device; stores its Last-Modified as a run would. */
    byte[] served(String id, String name) throws Exception {
        // Signs the name with empty first and third arguments and appends the result as
        // wmsAuthSign; the refused-key test passes a literal "expired" value in its place.
        URLConnection c = new URL(link(name) + "&wmsAuthSign=" + Signature.getSignInstance().generateWmsAuthSign("", "Android", "", name)).openConnection();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Copies one byte per read call until read returns -1 at end of stream.
            for (int b; (b = in.read()) >= 0; ) out.write(b);
        }
        // Read from the same connection after the body, so the stored value matches the bytes just
        // returned; it overwrites any earlier value for that id.
        pref.setLastT(id, c.getLastModified());
        return out.toByteArray();
    }

    /** What VideoDetail leaves for an episode whose quality was chosen: its prefs and the target file. */
    File chosen(String id, String name, String vid, String link) throws Exception {
        // Called before any preference points at a link, so the server that link() names is up
        // first.
        Wait.server();
        pref.setDfile(id, name);
        pref.setDllink(id, link);
        pref.setDlVid(id, vid);
        pref.setDtitle(id, name);
        // "start" is the value the tests wait to see replaced by "stop", which marks both finished
        // and failed runs.
        pref.setWorkStaus(id, "start");
        File file = new File(app.getFilesDir(), name);
        // Leaves a zero-length file for a fresh download; if the file already exists createNewFile
        // returns false and its content is kept.
        file.createNewFile();
        return file;
    }

    /** A download stopped half-way: half the bytes on disk, 50 %, paused, listed in VideoDb. */
    byte[] halfWay(String id, String name, String vid) throws Exception {
        File file = chosen(id, name, vid, link(name));
        byte[] whole = served(id, name);
        // Keeps the first half, rounded down: a 1001-byte mp4 leaves 500 bytes, and a resume is
        // then expected to send bytes=500-1001.
        Files.write(file.toPath(), Arrays.copyOf(whole, whole.length / 2));
        pref.setDlTotal(id, "50");
        pref.setWorkStaus(id, "stop");
        SQLiteDatabase db = app.openOrCreateDatabase("VideoDb", 0, null);
        // Creating the table first lets the insert work on a fresh database; Name is the primary
        // key, so a second halfWay for the same id in the same database fails the insert.
        db.execSQL("Create table if not exists Videotable(Name TEXT PRIMARY KEY NOT NULL, Tittle TEXT NOT NULL, Offline TEXT NOT NULL)");
        // The id goes in Name and the file name in Tittle; this is the row MyDownload lists.
        db.execSQL("Insert into Videotable values(?, ?, 'no')", new Object[]{id, name});
        db.close();
        return whole;
    }

    /** The last update_download.php body (its Gson type is the server's, so read it as text). */
    static void layout(View v) {
        // Fixes the view at 480x1600 px; without a measure and layout a Robolectric RecyclerView
        // has no size, so getChildAt and findViewHolderForAdapterPosition find no rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    @Test
    public void chosenQualityIsQueuedDownloadedWholeAndReported() throws Exception {
        // trackList is static, so it is cleared first; otherwise episodes from an earlier test
        // could satisfy the count of three below.
        StateData.trackList.clear();
        VideoDetail vd = DetailTest.subscriber("104", "0977000401");
        Wait.until(() -> StateData.trackList.size() == 3);
        layout(vd.epsodeList);
        // Child 2 is the third episode row; clicking its dl_layout opens the quality dialog read
        // next.
        vd.epsodeList.getChildAt(2).findViewById(R.id.dl_layout).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.reso_check_recycler);
        layout(rows);
        // Row 1 is the second quality; choosing it queues episode 1043 with the file nightmarketc.
        rows.getChildAt(1).performClick();
        File file = new File(app.getFilesDir(), "nightmarketc");
        Wait.until(() -> "stop".equals(pref.getWorkStaus("1043")));
        // The report is checked as text for this episode's vid 5043, after the status has already
        // turned "stop".
        Wait.until(() -> BackendServer.lastDownloadReport().contains("\"vid\":\"5043\""));
        assertEquals("100", pref.getDlTotal("1043"));
        assertEquals("100", com.obnetro.shwestream.data.DataRepo.progressData.getValue().getPercent());
        // served fetches the mp4 again and also rewrites 1043's stored Last-Modified, after the
        // download has finished.
        assertArrayEquals(served("1043", "nightmarketc"), Files.readAllBytes(file.toPath()));
        assertNotNull(com.obnetro.shwestream.data.DataRepo.workMap.get("1043"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notification id is the episode id as a number; its PendingIntent is unwrapped to the
        // Intent a tap would start.
        Intent open = shadowOf(shadowOf(nm).getNotification(1043).contentIntent).getSavedIntent();
        assertEquals(ShowVideo.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), open.getStringExtra("link"));

        // A second episode finishing while the first one's notification is shown gets its own tap.
        File other = chosen("1042", "nightmarketb", "5042", link("nightmarketb"));
        // Skips the dialog and queues the second episode directly with the file chosen() created.
        RefreshScheduler.requestDownload(link("nightmarketb"), "1042", other.getAbsolutePath());
        // The status turns "stop" just before the finished notification gets its tap, so wait for the tap too.
        Wait.until(() -> shadowOf(nm).getNotification(1042) != null && "stop".equals(pref.getWorkStaus("1042"))
                && shadowOf(shadowOf(nm).getNotification(1042).contentIntent).getSavedIntent().hasExtra("link"));
        assertEquals(other.getAbsolutePath(), shadowOf(shadowOf(nm).getNotification(1042).contentIntent).getSavedIntent().getStringExtra("link"));
        // Checking 1043 again shows the second episode's notification did not replace the first
        // one's link extra.
        assertEquals(file.getAbsolutePath(), shadowOf(shadowOf(nm).getNotification(1043).contentIntent).getSavedIntent().getStringExtra("link"));
    }

    @Test
    public void refusedKeyKeepsTheBytesAndIsSignedAgain() throws Exception {
        byte[] whole = halfWay("1042", "nightmarketb", "5042");
        // halfWay left "stop"; the status is set back to "start" so the wait below can only pass
        // once this run stops again.
        pref.setWorkStaus("1042", "start");
        // Starts with an invalid sign. The test expects the half on disk to be kept and the link
        // to be signed again, so the resumed request still completes the file.
        RefreshScheduler.callDownlad(link("nightmarketb") + "&wmsAuthSign=expired", "1042", new File(app.getFilesDir(), "nightmarketb").getAbsolutePath());
        Wait.until(() -> "100".equals(pref.getDlTotal("1042")) && "stop".equals(pref.getWorkStaus("1042")));
        // The retry resumes from the kept half up to the full length, e.g. bytes=500-1001 for 1001
        // bytes.
        assertEquals("bytes=" + whole.length / 2 + "-" + whole.length, BackendServer.lastRange());
        assertArrayEquals(whole, Files.readAllBytes(new File(app.getFilesDir(), "nightmarketb").toPath()));
    }

    @Test
    public void serverIgnoringTheRangeHasTheFileWrittenWhole() throws Exception {
        byte[] whole = halfWay("1042", "nightmarketb", "5042");
        pref.setWorkStaus("1042", "start");
        // The server then answers a Range request with the whole body; the finally block resets
        // this static switch even when the wait times out.
        BackendServer.ignoreRange(true);
        try {
            RefreshScheduler.requestDownload(link("nightmarketb"), "1042", new File(app.getFilesDir(), "nightmarketb").getAbsolutePath());
            Wait.until(() -> "100".equals(pref.getDlTotal("1042")) && "stop".equals(pref.getWorkStaus("1042")));
        } finally {
            BackendServer.ignoreRange(false);
        }
        // The Range header is still sent, and the whole-file comparison below shows the full body
        // replaced the half instead of being appended after it.
        assertEquals("bytes=" + whole.length / 2 + "-" + whole.length, BackendServer.lastRange());
        assertArrayEquals(whole, Files.readAllBytes(new File(app.getFilesDir(), "nightmarketb").toPath()));
    }

    @Test
    public void failedRequestStopsTheDownloadAndLeavesTheFile() throws Exception {
        // The test expects the request for this name to fail and leave the empty file as it is.
        File file = chosen("1043", "nosuchfile", "5043", link("nosuchfile"));
        RefreshScheduler.requestDownload(link("nosuchfile"), "1043", file.getAbsolutePath());
        Wait.until(() -> "stop".equals(pref.getWorkStaus("1043")));
        // A failed run leaves the percent at "1", not "0" or "100".
        assertEquals("1", pref.getDlTotal("1043"));
        assertEquals(0, file.length());
        assertEquals(0, pref.getDlFileSize("1043"));
    }

    @Test
    public void myDownloadListsPausesResumesPlaysAndDeletes() throws Exception {
        byte[] whole = halfWay("1051", "teashopa", "5051");
        File file = new File(app.getFilesDir(), "teashopa");
        // Stored before the activity is built, so its setup reads a user value.
        pref.prefs.edit().putString("shwe_user", "shwe_user").apply();
        MyDownload screen = Robolectric.buildActivity(MyDownload.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.dlRecycler);
        layout(list);
        // Only the row that halfWay inserted is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("teashopa", ((android.widget.TextView) row.findViewById(R.id.dl_title)).getText().toString());

        row.findViewById(R.id.mPauseImg).performClick();
        // Runs the work posted to the main looper, so the status written by the click can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("start", pref.getWorkStaus("1051"));
        // A second tap on the same button pauses. The length check below then expects no bytes
        // added past the half.
        row.findViewById(R.id.mPauseImg).performClick();
        Wait.until(() -> "stop".equals(pref.getWorkStaus("1051")));
        assertEquals(whole.length / 2, file.length());

        // A third tap resumes, and this time the run continues to completion.
        row.findViewById(R.id.mPauseImg).performClick();
        Wait.until(() -> "100".equals(MyDownload.progressList.get(0)) && "stop".equals(pref.getWorkStaus("1051")));
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        assertEquals("bytes=" + whole.length / 2 + "-" + whole.length, BackendServer.lastRange());

        // Laid out again because the row may have been rebound while the progress changed.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dl_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowVideo.class.getName(), play.getComponent().getClassName());
        // The url extra is a list whose first entry is the local file path, not the server link.
        assertEquals(file.getAbsolutePath(), play.getStringArrayListExtra("url").get(0));

        // A fresh activity reads VideoDb again and lists the finished row.
        screen = Robolectric.buildActivity(MyDownload.class).setup().get();
        RecyclerView again = screen.findViewById(R.id.dlRecycler);
        layout(again);
        again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        // The click on img_delete shows the confirm control, so the list is laid out again before
        // deleteYes is found.
        layout(again);
        again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteYes).performClick();
        // After deletion the file is gone, the list is empty, the percent is back to "1" and the
        // VideoDb row is removed.
        Wait.until(() -> !file.exists());
        assertEquals(0, again.getAdapter().getItemCount());
        assertEquals("1", pref.getDlTotal("1051"));
        SQLiteDatabase db = app.openOrCreateDatabase("VideoDb", 0, null);
        try (Cursor c = db.rawQuery("Select * from Videotable where Name=?", new String[]{"1051"})) {
            assertFalse(c.moveToNext());
        }
        db.close();
    }
}
