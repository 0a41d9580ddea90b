/*
 * Runs a full-screen video playback screen on a Jzvd player view, with ShwePlayer's ExoPlayer
 * engine as its media interface. onCreate reads the link, title and ids from the launching intent
 * and stores episode details in AppPreferences. It then starts playback through playUrl, or first
 * downloads a subtitle with SrtDownloadTask, whose completion starts playback. The playback
 * position arrives through positionLiveData into savedPosition and is written to preferences on
 * pause, back, close and destroy. When playErrorLiveData carries "e", fetchAuthKey requests a new
 * signature, puts it after wmsAuthSign= in the play link and restarts playback, re-posting the
 * signal every second while offline.
 */
package com.obnetro.shwestream;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.obnetro.shwestream.etmexoplayer.ActionTracker;
import com.obnetro.shwestream.etmexoplayer.DebugLog;
import com.obnetro.shwestream.etmexoplayer.PlaybackState;
import com.obnetro.shwestream.etmexoplayer.ShwePlayer;
import com.obnetro.shwestream.notiservice.LoginRequest;
import com.obnetro.shwestream.notiservice.NotiApi;
import com.obnetro.shwestream.notiservice.ApiClientFactory;
import com.obnetro.shwestream.tools.AppPreferences;
import com.obnetro.shwestream.tools.CastMediaRouter;
import com.obnetro.shwestream.tools.ColonSplitter;
import com.obnetro.shwestream.tools.NetworkChecker;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class ShowVideo extends CastMediaRouter {
    /**
     * Set in onStart to the most recently started instance of this screen, so other code can reach
     * it statically.
     */
    public static ShowVideo instance;
    public ShwePlayer player;
    SQLiteDatabase database;
    /**
     * Quality label to URL map handed to JZDataSource; every play path overwrites the "Auto" entry
     * with the link being played.
     */
    public static LinkedHashMap<String, String> qualityLinks = new LinkedHashMap<String, String>();
    public static String currentLink;
    /**
     * Last-Modified time of the subtitle file, shared statically between playUrl, which loads it
     * from preferences, and SrtDownloadTask, which compares it with the server's to decide between
     * resuming and restarting the download.
     */
    public static long lastModified;
    LinkedHashMap<String, String> linkMap = new LinkedHashMap<>();
    /**
     * Data source currently set on the player; switchToLink reads its currentUrlIndex and replaces
     * it, so it must be set by playUrl first.
     */
    public static JZDataSource jzDataSource = null;

    public static String currentVideoId;

    static ArrayList<String> cachedLinks = new ArrayList<>();
    static ArrayList<String> cachedTitles = new ArrayList<>();
    static ArrayList<String> cachedIds = new ArrayList<>();
    public static String pendingId;
    String smilName;
    private String title;
    private String description;
    private static String videoId;
    public static String extraInfo = "";
    public static String seasonLink = "";
    public static String fallbackLink = "";
    private String secondaryTitle;
    public static List<String> pathList = new ArrayList<>();
    private String posterUrl;
    public static String lastCacheId = "";
    private static String videoCode;
    public static String itemId = "";
    /**
     * One cookie store for the whole process, installed as the default CookieHandler in onCreate
     * and set by the static block to accept every cookie.
     */
    private static final CookieManager cookieManager = new CookieManager();

    TextView titleView2;
    LinearLayout controlsLayout;

    ActionTracker actionTracker;
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }
    public static long downloadedBytes;
    String playLink;
    String subtitleUrl;
    String signKey;
    long savedPosition;
    /**
     * Static accessor used by the play-error observer to pass the intent's "vid" value to
     * fetchAuthKey.
     */
    static String getVideoCode() {
        return videoCode;
    }
    Window window;
    public ShwePlayer.ExoPlayerEngine mediaInterface;
    String statusText = "";
    public String lastError = "";
    AppPreferences prefs2;

    /**
     * Opens VideoDb, counts sqlite_master rows naming a table called Videotable, and closes the
     * database before returning, so the caller must call openDatabase again before any further
     * use.
     */
    public boolean isVideoTableMissing() {
        openDatabase();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='Videotable' ", null);
        int cursorCount = cursor.getCount();
        database.close();
        return cursorCount == 0;
    }

    /**
     * Delegates to the application object, which must be a ShweStream for the cast to succeed.
     */
    public com.google.android.exoplayer2.upstream.DataSource.Factory getDataSourceFactory() {
        return ((ShweStream) getApplication())
                .createDataSourceFactory();
    }

    /**
     * Sends a sign request through Retrofit and, on a successful reply, uses the trimmed body as
     * the new signature, re-signs pLink and restarts playback on it. The call is asynchronous, so
     * the method returns before any key arrives. On a network failure it falls back to
     * switchToLink with the unsigned playLink field. Only videoId, adUser and adPswd go into the
     * request; videoCode and authKey are not used.
     */
    public void fetchAuthKey(Context context,
                             String videoCode,
                             String videoId,
                             String adUser,
                             String adPswd,
                             String authKey,
                             String pLink) {
        AppPreferences prefName = new AppPreferences(context);
        // Cleared first so signKey stays null until a reply arrives or whenever the request fails.
        signKey = null;
        NotiApi apiInterface = ApiClientFactory.createApiClient()
                .create(NotiApi.class);
        String os = "Android" + Build.VERSION.RELEASE;
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);
        String imei = prefName.getImei();
        // The request's name field comes from PlaybackState, which onCreate fills before any error
        // can call this method.
        String name = PlaybackState.getInstance().getTitle();
        LoginRequest loginReq = new LoginRequest(
                name, adPswd, adUser, videoId, os, imei
        );
        Call<ResponseBody> call = apiInterface.generateSign(loginReq);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();

                try {

                    if (response.isSuccessful()) {
                        // The whole body is read as UTF-8 text; the key is also published through
                        // signKeyLiveData and lastSignKey for other observers.
                        String rawResponse = new String(body.bytes(), "UTF-8");
                        rawResponse = rawResponse.trim();
                        signKey = rawResponse;
                        DebugLog.log("ShowVideo>>", "Key received");
                        NotificationState.signKeyLiveData.postValue(rawResponse);
                        NotificationState.lastSignKey = rawResponse;
                        String updatedLink = pLink;

                        // replace the signature at the end of the play link with the new key
                        try {
                            // Everything from the last "wmsAuthSign=" on is dropped and the new
                            // key appended, e.g. "…/playlist.m3u8?wmsAuthSign=" with key "K"
                            // becomes "…/playlist.m3u8?wmsAuthSign=K". If the marker is absent,
                            // lastIndexOf gives -1, substring throws, and the empty catch leaves
                            // updatedLink equal to pLink.
                            int index = pLink.lastIndexOf("wmsAuthSign=");
                            updatedLink = pLink.substring(0, index);
                            updatedLink = updatedLink + "wmsAuthSign=" + rawResponse;
                            DebugLog.log("KeyWork", "play link signed");
                            DebugLog.log("ShowVideo>>>", "new play link ready");
                        } catch (Exception e) {
                        }
                        try {
                            // The current Jzvd video is released and the PlaybackState listener
                            // detached before playUrl builds a fresh data source.
                            if (player != null) {
                                Jzvd.releaseAllVideos();
                                PlaybackState.getInstance().setListener(null);
                            }
                            playUrl(updatedLink);

                        } catch (Exception e) {

                        }
                        DebugLog.log("Md5Key!!!!", "Key applied");

                    } else {
                        // A non-2xx reply cancels the call and throws, which ends in the generic
                        // catch below, so playback is left as it was.
                        if (call != null) {
                            if (!call.isCanceled())
                                call.cancel();
                        }

                        throw new Exception();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        throw new Exception();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On transport failure, playback switches to the playLink field at the current
                // position instead of waiting for a key.
                switchToLink(playLink);
                if (call != null) {
                    if (!call.isCanceled())
                        call.cancel();
                }
                try {
                    throw new Exception();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        });
    }

    /**
     * Returns the stream keys the application's action tracker holds for the given URI.
     */
    public List<StreamKey> getMediaItems(Uri uri) {
        return ((ShweStream) getApplication())
                .getTrackedActions()
                .getItems(uri);


    }
    /**
     * Reads the development-settings flag, defaulting to 0 (off) when it is unset; API 16 and API
     * 17+ read it the same way, and anything older reports false.
     */
    @TargetApi(17)
    public boolean isDeveloperOptionsEnabled() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion == Build.VERSION_CODES.JELLY_BEAN) {
            return Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } else {
            return false;
        }
    }

    /**
     * Before API 23 permissions are granted at install, so true is returned without a check.
     */
    private boolean hasPermission(String permission) {
        if (isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return true;
    }

    /**
     * True from API 23 (Marshmallow) on, since LOLLIPOP_MR1 is 22.
     */
    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Downloads a subtitle file into the app's files/Srt directory, resuming a partial file when
     * the server's Last-Modified matches the stored value, then starts playback in onPostExecute.
     * It takes the URL as its single parameter and reports percent progress.
     */
    public class SrtDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private ProgressDialog progressDialog;
        private File srtFile;

        /**
         * Creates files/Srt if needed and fixes the target file as files/Srt/srtName; an existing
         * file of that name is reused by doInBackground.
         */
        public SrtDownloadTask(Context context, String srtName) {
            this.context = context;
            this.progressDialog = new ProgressDialog(context);
            File srtTempPath = new File(context.getFilesDir().getPath()
                    + File.separator + "Srt");
            srtTempPath.mkdirs();
            outputFile = new File(srtTempPath.getPath()
                    + File.separator + srtName);
            this.srtFile = outputFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * totalBytes mirrors contentLength for progress; resumeOffset stays 0 unless a partial
         * file is being continued.
         */
        long totalBytes;
        long contentLength = 0;
        long resumeOffset;
        File outputFile = null;

        /**
         * Returns null when the file is complete, finished or cancelled, and the exception's text
         * on any failure; the streams and connection are closed in finally either way.
         */
        @Override
        protected String doInBackground(String... sources) {

            OutputStream output = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sources[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("GET");
                String contentLengthOfFile = "";
                // Reading a header makes the connection connect; a missing Content-Length makes
                // parseLong throw, which ends the task through the catch with an error string.
                contentLengthOfFile = connection.getHeaderField("Content-Length");
                contentLength = Long.parseLong(contentLengthOfFile);
                int responseCode = 0;

                // The length is stored per itemId only the first time, while it is still 0.
                if (prefs2.getFileSize(itemId) == 0) {
                    prefs2.setFileSize(itemId, contentLength);
                }
                // An existing file whose size equals the server's length is taken as complete and
                // not downloaded again.
                if (srtFile.exists()) {
                    if (srtFile.length() == contentLength) {
                        // the subtitle file is already complete
                        return null;
                    }
                    long serverModified = connection.getLastModified();
                    // A matching Last-Modified means the partial file is the same version, so a
                    // new connection asks for the bytes from resumeOffset on and output appends to
                    // the file.
                    if (lastModified == serverModified) {
                        // unchanged on the server: resume the partial file
                        resumeOffset = srtFile.length();
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("Range", "bytes=" + resumeOffset + "-" + contentLength);
                        prefs2.setLastModified(videoId, lastModified);
                        output = new FileOutputStream(srtFile, true);
                    } else {
                        // The server copy changed, so the new time is stored and the file is
                        // truncated and downloaded from the start.
                        lastModified = serverModified;
                        prefs2.setLastModified(videoId, lastModified);
                        output = new FileOutputStream(srtFile);
                    }
                } else {
                    // First download: create the file and record the server's Last-Modified under
                    // videoId.
                    srtFile.createNewFile();
                    lastModified = connection.getLastModified();
                    prefs2.setLastModified(videoId, lastModified);
                    output = new FileOutputStream(srtFile);
                }


                try {
                    // A failure to read the status leaves responseCode at 0, so nothing is written
                    // and the task returns null.
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                totalBytes = contentLength;

                // download the file
                input = connection.getInputStream();

                // 200 is a full body and 206 a ranged one after a resume; any other status skips
                // the copy loop.
                if (responseCode == 200 || responseCode == 206) {
                    // This is the buffer
                    byte data[] = new byte[4096];
                    int count;

                    // Counting starts at the resumed offset so progress reflects the whole file:
                    // with length 10000 and offset 4000, reading 2048 bytes gives (6048*100)/10000
                    // = 60.
                    downloadedBytes = resumeOffset;
                    while ((count = input.read(data)) != -1) {

                        // allow canceling
                        if (isCancelled()) {
                            input.close();
                            lastModified = connection.getLastModified();
                            connection.disconnect();
                            return null;
                        }

                        downloadedBytes += count;

                        // publishing the progress....
                        if (totalBytes > 0) {
                            publishProgress((int) ((downloadedBytes * 100) / totalBytes));
                        } else {
                            // Without a usable length the percentage is measured against 2 MiB, so
                            // a 1 MiB download shows 50.
                            publishProgress((int) ((downloadedBytes * 100) / (1024 * 1024 * 2)));

                        }
                        output.write(data, 0, count);
                    }
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {

                        DebugLog.log("DownloadTask", "ResponseSRT!!!!!! " + "\n"
                                + "Server returned HTTP " + connection.getResponseMessage() + "\n"
                                + connection.getResponseCode() + " " + connection.getResponseMessage());
                    }
                }

            } catch (Exception e) {
                // Any exception, including a bad URL or unparsable length, is returned as text
                // rather than thrown.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;

        }

        /**
         * Runs on the main thread whatever doInBackground returned, so the file path is offered
         * even after a failed download. Playback then follows the same choice onCreate makes: the
         * season branch if seasonLink is set, otherwise playOnline.
         */
        @Override
        protected void onPostExecute(String s) {
            pathList.clear();

            // pathList is replaced, not appended to, so it holds exactly the one local subtitle
            // path.
            pathList.add(srtFile.getAbsolutePath().toString());

            String id = prefs2.getProgress(videoId);
            // The name is the text after the last "=", e.g. "…?season=3" gives "3".
            if (!TextUtils.isEmpty(seasonLink)) {
                String name = seasonLink.substring(seasonLink.lastIndexOf("=") + 1, seasonLink.length());
                refreshUi(name);
            } else {
                playOnline(playLink);
            }


        }

    }

    /**
     * Refreshes the title text and makes sure the local tables exist; the name argument is not
     * used here.
     */
    public void refreshUi(String name) {
        updateTitleText();
        ensureDatabaseTables();
    }

    /**
     * Clears the previous data source's URL map, makes url the "Auto" quality and clears
     * PlaybackState's source URL before handing off to startPlayback.
     */
    public void playOnline(String url) {
        DebugLog.log("Onlne!!!!", "play online");
        DebugLog.log("Online!!!", "On Line !!!!!!!!!!!!!!!");
        if (jzDataSource != null && jzDataSource.urlsMap != null) {
            jzDataSource.urlsMap.clear();
        }
        qualityLinks.put("Auto", url);
        DebugLog.log("Show", "Link Data is " + playLink);
        // isOnline is only ever set to true here, and only when playLink is empty.
        if (TextUtils.isEmpty(playLink)) isOnline = true;
        PlaybackState.getInstance().setSourceUrl(null);
        startPlayback(getApplicationContext(), videoId, url);
    }

    /**
     * Recreates prefs2 from the given context and plays md5Source; vid is not used.
     */
    public void startPlayback(final Context context,
                              final String vid,
                              final String md5Source
    ) {

        prefs2 = new AppPreferences(context);


        // The log after playUrl prints the played link, not a separate key.
        playUrl(md5Source);
        DebugLog.log("Md5Key!!!!", "Key is " + md5Source);
    }

    public void onAutoPlayReady() {
    }


    public void downloadSubtitle() {
        String srtName = Uri.parse(subtitleUrl).getLastPathSegment();
        DebugLog.log("srtname!!", "SRT is" + srtName);

        ExecutorService executor = BackgroundExecutor.getInstance()
                .executor;

        SrtDownloadTask task = new SrtDownloadTask(this, srtName);
        task.executeOnExecutor(executor, subtitleUrl);
    }

    /**
     * savedPosition comes from positionLiveData; 0 means no position was reported, so any stored
     * progress is left untouched.
     */
    public void saveProgress() {
        if (savedPosition != 0) {
            prefs2.setVProgress(itemId, String.valueOf(savedPosition));

            DebugLog.log("ShowVideo", "SaveProgress" + String.valueOf(savedPosition));
        }

        DebugLog.log("ShowVideo", "SaveProgress" + String.valueOf(savedPosition));
    }

    /**
     * Saves screen width in pixels and dp plus height in pixels, treating the smaller pixel side
     * as the width.
     */
    public void updateDisplayMetrics() {
        AppPreferences appPref = new AppPreferences(this);
        Configuration configuration = getResources().getConfiguration();
        int width = configuration.screenWidthDp;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeightPx = Resources.getSystem().getDisplayMetrics().heightPixels;
        int highDp = configuration.screenHeightDp;
        int screenDpi = Resources.getSystem().getDisplayMetrics().densityDpi;

        // The smaller pixel dimension is saved as the width in either orientation.
        if (configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT || screenWidthPx < screenHeightPx) {
            // A phone of 1080x2340 pixels stores width 1080 and height 2340 in portrait; in
            // landscape the else branch swaps the sides and still stores 1080 and 2340, using
            // screenHeightDp as the width in dp.
            appPref.setWidth(screenWidthPx);
            appPref.setWdp(width);
            appPref.setHighPx(screenHeightPx);
        } else {
            appPref.setWidth(screenHeightPx);
            appPref.setWdp(highDp);
            appPref.setHighPx(screenWidthPx);
        }

    }

    /**
     * Shows "title\nsecondaryTitle" when there is a secondary title and the plain title otherwise,
     * then sets the watch flag in preferences.
     */
    public void updateTitleText() {
        String titleStr = title + "\n" + secondaryTitle;
        if (!TextUtils.isEmpty(secondaryTitle)) {
            titleView2.setText(titleStr);
        } else {
            titleView2.setText(title);

        }
        new AppPreferences(this).setWatch(true);

    }

    /**
     * Loads posterUrl into the player's thumbnail with Glide only while the screen is not paused
     * or finishing; switchToLink sets isPaused, which disables this from then on.
     */
    public void showPoster() {
        if (!isPaused && !isFinishing()) {
            Context context = getApplicationContext();
            if (player != null) {
                player.thumbView.invalidate();
                player.thumbView.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context)
                        .load(posterUrl)
                        .into(player.thumbView);
            }

        }


    }

    /**
     * Each check opens and closes the database itself, so openDatabase is called again before each
     * create.
     */
    public void ensureDatabaseTables() {
        if (isVideoTableMissing()) {
            openDatabase();
            createVideoLogTable();
        }

        if (hasNoVideoTable()) {
            openDatabase();
            createVideoTable();
        }
    }

    public void onDelayElapsed(Placeholder placeholder) {
    }

    /**
     * Rebuilds the data source with playLink as the "Auto" entry and swaps it into the player at
     * the current position, so playback continues from the same point. Requires jzDataSource and
     * player to be set, which playUrl does.
     */
    public void switchToLink(final String playLink) {
        isPaused = true;
        int index = jzDataSource.currentUrlIndex;
        qualityLinks.put("Auto", playLink);
        jzDataSource = new JZDataSource(qualityLinks, title);
        player.jzDataSource = jzDataSource;
        player.changeUrl(jzDataSource, player.getCurrentPositionWhenPlaying());
    }

    /**
     * Stores the current player position as progress, then lets saveProgress overwrite it with
     * savedPosition when that is non-zero.
     */
    @Override
    public void onBackPressed() {

        if (player != null) {

            long positionWhenPlaying = player.getCurrentPositionWhenPlaying();
            prefs2.setVProgress(itemId, String.valueOf((int) positionWhenPlaying));
            saveProgress();
            // When Jzvd consumes the back press itself the activity stays open; otherwise all
            // videos are released before the activity handles back.
            if (Jzvd.backPress()) {
                return;
            }
            Jzvd.releaseAllVideos();
            Jzvd.backPress();
        }

        super.onBackPressed();
    }

    /**
     * Turning to landscape while this player is playing and not full screen switches it to full
     * screen; player must be non-null here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks orientation of device while changing
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            if (player.isCurrentPlay() && player.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                player.autoFullscreen(1.0F);
            }
        }


        onOrientationChanged();

    }

    public void onOrientationChanged() {

    }

    /**
     * Fades the view in from fully transparent to opaque over 500 ms.
     */
    public void showAlpha(View view) {
        AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
        fadeImage.setDuration(500);
        view.startAnimation(fadeImage);
    }

    /**
     * With developer options on, shows a notice, opens the development settings screen and closes
     * this screen, so playback cannot continue.
     */
    public void checkDeveloperOptions() {
        if (isDeveloperOptionsEnabled()) {
            Toast.makeText(getApplicationContext(),
                    "Please Turn Off Developer Option\n" +
                            "To View Video", Toast.LENGTH_LONG).show();
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            finish();
        }

    }

    /**
     * Releases the static ExoPlayer held by ShwePlayer.ExoPlayerEngine and clears its shared
     * sources and selector, then detaches the PlaybackState listener.
     */
    private void releasePlayer() {
        if (ShwePlayer.ExoPlayerEngine.player != null) {
            // Must run before the selector is nulled below, so the track selection parameters are
            // saved while they can still be read.
            syncPlayerState();
            ShwePlayer.ExoPlayerEngine.player.release();
            ShwePlayer.ExoPlayerEngine.player = null;
            ShwePlayer.ExoPlayerEngine.mergedSource = null;
            ShwePlayer.ExoPlayerEngine.sharedTrackSelector = null;
        }
        PlaybackState.getInstance()
                .setListener(null);
    }

    /**
     * Locks to sensor landscape, starts the video and sets the resume position from the progress
     * stored for itemId.
     */
    public void configurePlayer() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The player is set up full screen in its own layout; a fullscreen copy would lie idle on top.
        player.startVideo();

        // parseLong throws if the stored progress is null or not a number, so every write to
        // VProgress stores digits.
        player.seekToInAdvance =
                Long.parseLong(prefs2.getVProgress(itemId));

    }

    /**
     * Creates the VideoLog table inside a transaction; if execSQL fails, for instance because the
     * table exists, a toast shows the error and the transaction ends without being marked
     * successful.
     */
    public void createVideoLogTable() {

        openDatabase();
        database.beginTransaction();
        try {
            String query = "Create table VideoLog( ID INTEGER PRIMARY KEY AUTOINCREMENT, CID TEXT NOT NULL, Tittle TEXT NOT NULL,Banner TEXT NOT NULL, Descripton TEXT NOT NULL,Poster TEXT NOT NULL,Cost TEXT NOT NULL,Price TEXT NOT NULL,Fav TEXT NOT NULL)";
            database.execSQL(query);
            database.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

        } finally {
            // The database is closed in finally, so callers reopen it before each later query.
            database.endTransaction();
            database.close();
        }

    }

    /**
     * Same pattern as createVideoLogTable, creating Videotable with Name as its primary key.
     */
    public void createVideoTable() {
        openDatabase();
        database.beginTransaction();
        try {
            String query = "Create table Videotable(  Name TEXT PRIMARY KEY NOT NULL, Tittle TEXT NOT NULL, Offline TEXT NOT NULL)";
            database.execSQL(query);
            database.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

        } finally {
            database.endTransaction();
            database.close();
        }

    }

    /**
     * Opens or creates the private VideoDb database into the shared field; on failure a toast
     * shows the error and the field keeps its previous value.
     */
    public void openDatabase() {
        try {
            database = openOrCreateDatabase("VideoDb", Context.MODE_PRIVATE, null);
        } catch (SQLiteException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when sqlite_master lists no table named Videotable, closing the database before
     * returning.
     */
    public boolean hasNoVideoTable() {
        openDatabase();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='Videotable' ", null);
        int cursorCount = cursor.getCount();
        database.close();
        return cursorCount == 0;

    }


    /**
     * Handlers created in onCreate or at construction run on the thread that made them;
     * mainThreadHandler is bound to the main looper explicitly.
     */
    Handler mainHandler;
    boolean isOnline = false;
    /**
     * Permissions asked with request code 101; those still missing after the result are collected
     * in deniedPermissions.
     */
    private List<String> permissionsList = new ArrayList<>();
    private ArrayList<String> deniedPermissions = new ArrayList<>();
    private ArrayList<String> pendingPermissions = new ArrayList<>();

    List<StreamKey> mediaItems = new ArrayList<>();
    ArrayList<String> selectedUrls = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();
    Map<String, String> headers = new HashMap<>();
    String subtitlePath = "";
    int retryCount = 0;
    private ArrayList<String> pendingLinks = new ArrayList<>();
    private ArrayList<String> pendingTitles = new ArrayList<>();
    private ArrayList<String> pendingIds = new ArrayList<>();
    ArrayList<ArrayList<String>> linkGroups = new ArrayList<>();
    ArrayList<ArrayList<String>> linkGroupsCopy = new ArrayList<>();
    ArrayList<String> qualityNames = new ArrayList<>();
    ArrayList<String> subtitleList = new ArrayList<>();
    List<String> audioList = new ArrayList<>();
    boolean autoPlay = true;
    boolean resumeFlag = false;
    private String pendingSource = "";
    Handler uiHandler = new Handler();

    List<String> hlsList = new ArrayList<>();
    private String currentSource = "";
    ArrayList<String> trackList = new ArrayList<>();
    int screenWidthDp = 0;
    int screenHeightDp = 0;
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    boolean isFullscreen = false;
    boolean isLocked = false;
    final Timer hideTimer = new Timer();
    boolean isPaused = false;
    Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows an OK/Cancel dialog; OK runs clickListener and Cancel only dismisses.
     */
    private void showDialog(String message, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", clickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Plays url on the activity's player. It records episode details and poster under itemId in
     * preferences, loads the stored Last-Modified, builds a JZDataSource with url as "Auto", sets
     * up the player full screen with a new ExoPlayer engine, starts it through configurePlayer and
     * makes sure the local tables exist. It is called from onCreate, startPlayback and
     * fetchAuthKey's success path.
     */
    protected void playUrl(String url) {
        currentLink = url;

        DebugLog.log("Online  !!!!",url);
        prefs2 = new AppPreferences(this);
        AppPreferences prefName = new AppPreferences(this);
        prefName.setLive("showvideo");
        prefs2.setWimg(posterUrl);
        prefs2.setWepi(title);
        currentVideoId = videoId;


        resumeFlag=false;


        prefs2.setEpisode(itemId, title);
        prefs2.setDetail(itemId, description);
        if (!TextUtils.isEmpty(secondaryTitle)) {
            prefs2.setEpiDuration(itemId, secondaryTitle);
        }
        mediaItems = new ArrayList<StreamKey>();
        qualityLinks.put("Auto", url);
        actionTracker = ((ShweStream) getApplication())
                .getTrackedActions();

        // A stored 0 means none was saved, so the static lastModified is kept in that case.
        long storedModified = prefs2.getLastModified(videoId);
        if (!String.valueOf(storedModified).equalsIgnoreCase("0"))
            lastModified = storedModified;
        String link = TextUtils.isEmpty(playLink) ? "" : playLink;
        // The SMIL stream name is cut from playLink and one trailing digit is dropped, e.g.
        // "…/smil:movie2.smil/playlist.m3u8" gives "smil:movie2", then "movie2", then "movie".
        String smilpart = link.contains("smil") ? link.substring(playLink.indexOf("smil:"), playLink.indexOf(".smil")) : "";
        smilName = smilpart.replace("smil:", "");
        smilName = smilName.trim();

        String base = smilName.replaceAll("\\d$", "");
        smilName = base;
        if (PlaybackState.formats != null) {
            if (PlaybackState.formats.size() > 0) PlaybackState.formats.clear();
        }
        if (TextUtils.isEmpty(seasonLink)) {
            isFinishing();
        }


        prefs2.getProgress(videoId);
        Jzvd.SAVE_PROGRESS = false;
        player.setSaveEnabled(false);
        String file = prefs2.getFile(videoId);


        if (!prefs2.getPhoneNumber().startsWith("000")) {

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String androidV = Build.VERSION.RELEASE;

        }

        // qualityLinks is static, so any other quality entries left in it from an earlier run stay
        // in the new data source.
        qualityLinks.put("Auto", url);
        jzDataSource = new JZDataSource(qualityLinks, title);
        player.setSaveEnabled(false);
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        // Set up directly in full-screen mode, matching the landscape lock in configurePlayer.
        player.setUp(jzDataSource, Jzvd.SCREEN_WINDOW_FULLSCREEN);
        // The media interface is installed before configurePlayer starts the video, so that start
        // goes through this engine.
        mediaInterface = new ShwePlayer.ExoPlayerEngine();
        Jzvd.setMediaInterface(mediaInterface);
        configurePlayer();

        new AppPreferences(this).setWatch(true);

        uiHandler = new Handler();
        // The same table checks as ensureDatabaseTables.
        if (isVideoTableMissing()) {
            openDatabase();
            createVideoLogTable();
        }
        if (hasNoVideoTable()) {
            openDatabase();
            createVideoTable();
        }

        onPlayerReady();
    }

    public void onPlayerReady() {

    }

    /**
     * Sets the screen up as a secure, always-on, full-screen player and reads its input from the
     * launching intent. It then chooses between downloading a subtitle first and playing at once.
     * Finally it wires the LiveData signals for close, poster, subtitle, play error and position.
     * The error observer is what connects playback failures to fetchAuthKey.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        if (window != null) {
            try {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays; if it
                // cannot be set the screen closes.
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                DebugLog.log("SecureFlag", e.getMessage());
                Toast.makeText(this,
                        "AS Security Error is Found!, Video is restricted", Toast.LENGTH_LONG)
                        .show();
                finish();

            }
        }

        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Installs the shared cookie manager once per process; later screens find it already set.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        PlaybackState.getInstance().setTitle(new GetPref(this).getPhone());
        setContentView(R.layout.activity_show_video);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {

            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.black)));

            ab.hide();
        }
        mainHandler = new Handler();
        Intent intent = getIntent();
        // The "link" extra takes priority; otherwise the first entry of the "url" list is used.
        playLink = intent.getStringExtra("link");
        if (playLink == null && intent.getStringArrayListExtra("url") != null) playLink = intent.getStringArrayListExtra("url").get(0);
        // VideoDetail hands over the stream name: it plays from the address VideoDetail looked up, and
        // the empty signature is replaced through gensign.php on the first error.
        if (playLink != null && playLink.startsWith("smil:")) playLink = new GetPref(this).getRealLink() + playLink + "?wmsAuthSign=";
        title = intent.getStringExtra("title_string");
        // VideoDetail sends the episode's id as chid (cast_link is the title's); downloads send it as cast_link.
        itemId = intent.getStringExtra(intent.hasExtra("chid") ? "chid" : "cast_link");
        videoId = itemId;
        videoCode = intent.getStringExtra("vid");
        updateDisplayMetrics();

        title = ("" + title).replace(".mp4", "");

        prefs2 = new AppPreferences(this);

        // A non-empty pendingId is split by ColonSplitter into trackList.
        if (!TextUtils.isEmpty(pendingId)) {

            trackList = ColonSplitter.getInstance().splitColons(pendingId);
        }
        // pathList is static, so subtitle paths from the previous video are cleared here.
        if (pathList.size() > 0) pathList.clear();
        if (!TextUtils.isEmpty(subtitleUrl))
            pathList.add(subtitleUrl);
        AppPreferences prefName = new AppPreferences(this);
        prefName.setLive("showvideo");
        prefs2.setWimg(posterUrl);
        prefs2.setWepi(title);
        currentVideoId = videoId;
        resumeFlag=false;


        prefs2.setEpisode(itemId, title);
        prefs2.setDetail(itemId, description);
        if (!TextUtils.isEmpty(secondaryTitle)) {
            prefs2.setEpiDuration(itemId, secondaryTitle);

        }
        player = findViewById(R.id.videoplayer);
        // The title and the control bar are the player's own.
        titleView2 = player.titleView;
        controlsLayout = player.findViewById(R.id.layout_bottom);
        mediaItems = new ArrayList<StreamKey>();

        String isFile = prefs2.getProgress(itemId);
        DebugLog.log("ShowVideo", "Is File Is " + isFile);

        {

            Jzvd.SAVE_PROGRESS = false;
            player.setSaveEnabled(false);
            player.titleView.setClickable(true);
            // Without a subtitle the video plays at once, unless the player already reports a
            // current play; with one, SrtDownloadTask downloads it and starts playback when it
            // finishes.
            if (TextUtils.isEmpty(subtitleUrl)) {

                if (!TextUtils.isEmpty(seasonLink)) {

                    String name = seasonLink.substring(seasonLink.lastIndexOf("=") + 1, seasonLink.length());
                    refreshUi(name);
                } else {
                   if (!player.isCurrentPlay()){
                       playUrl(playLink);
                   }
                }
            } else {
                pathList.clear();
                downloadSubtitle();
            }
        }
        if (prefs2.getAutoPlay().equalsIgnoreCase("yes")) {
            onAutoPlayReady();
        }
        if (prefs2.isRooted()){
            controlsLayout.setVisibility(View.GONE);
        }
        // LiveData hands its latest value to a new observer, so each signal is reset to null
        // before observing to keep an old "e" from closing this screen at once.
        NotificationState.getInstance().closePlayerLiveData.setValue(null);

        // "e" saves the position, clears the signal and goes back after 300 ms, giving the save
        // time to run first.
        NotificationState.getInstance().closePlayerLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (!TextUtils.isEmpty(string)) {

                    if (string.equalsIgnoreCase("e")) {
                        if (player != null) {
                            long positionWhenPlaying = player.getCurrentPositionWhenPlaying();
                            prefs2.setVProgress(itemId, String.valueOf((int) positionWhenPlaying));
                            saveProgress();
                        }
                        NotificationState.getInstance().closePlayerLiveData.setValue(null);
                        // Uses a Handler on the main thread, since onCreate runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        }, 300);

                    }
                }

            }


        });
        NotificationState.getInstance().showPosterLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (!TextUtils.isEmpty(string)) {
                    if (string.equalsIgnoreCase("s")) {

                        showPoster();
                        NotificationState.getInstance().showPosterLiveData.setValue(null);
                    }
                }

            }


        });
        NotificationState.getInstance().subtitleLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (!TextUtils.isEmpty(string)) {
                    if (string.equalsIgnoreCase("p")) {
                       NotificationState.getInstance().subtitleLiveData.setValue(null);
                    }
                }

            }


        });
        // Calls onDelayElapsed 10 seconds after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayElapsed(null);
            }
        }, 10000);
        if (player.titleView != null) {
            player.titleView.setClickable(true);
            player.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        checkDeveloperOptions();
        // Reset to null for the same reason as closePlayerLiveData, so an error from a previous
        // screen does not trigger a re-sign.
        NotificationState.playErrorLiveData.setValue(null);
        NotificationState.playErrorLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (!TextUtils.isEmpty(string)) {
                    if (string.equals("e")){
                        DebugLog.log("ShowVideo","error get "+string);
                        saveProgress();
                        final NetworkChecker checker = NetworkChecker.getInstance();
                        if (checker.isNetworkConnected(getApplicationContext())) {
                            // Uses the play link from the intent, not the last signed one, as the
                            // base for the new signature.
                            fetchAuthKey(getApplicationContext(),
                                    getVideoCode(),
                                    videoId,
                                    MainActivity.getAdUser(),
                                    MainActivity.getAdPswd(),
                                    "",
                                    playLink);
                        } else {
                            // retry the error signal until the network is back
                            mainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting null and then "e" again re-runs this observer after
                                    // a second, so the request repeats until the network is
                                    // connected.
                                    NotificationState.playErrorLiveData.postValue(null);
                                    NotificationState.playErrorLiveData.postValue("e");
                                }
                            },1000);

                        }


                    }
                }

            }


        });
        // The position left by an earlier episode is cleared to "0" (no position) before observing.
        NotificationState.getInstance().positionLiveData.setValue("0");
        NotificationState.getInstance().positionLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String string) {
                // parseLong throws on a null or non-numeric value posted to positionLiveData.
                savedPosition = Long.parseLong(string);
            }


        });

    }

    /**
     * Progress is saved before the player is released, so the last savedPosition is stored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        saveProgress();
        releasePlayer();
        if (PlaybackState.getInstance().getPlayer() != null) {
            PlaybackState.getInstance().setPlayer(null);
            // The player is cleared in PlaybackState and its track keys emptied, so no state from
            // this screen remains.
            PlaybackState.getInstance().setPlayer(null);
            PlaybackState.trackKeys.clear();
        }
        if (player != null) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        com.bumptech.glide.Glide.with(this).clear(player.thumbView);

        // On API 23 and below the player is released as soon as the screen stops, rather than
        // waiting for onDestroy.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
            PlaybackState.getInstance().setPlayer(null);
            PlaybackState.getInstance().setPlayer(null);
            PlaybackState.trackKeys.clear();

        }

    }

    /**
     * Copies the shared track selector's parameters into a static field on
     * ShwePlayer.ExoPlayerEngine, so the chosen tracks outlive the release of the player.
     */
    private void syncPlayerState() {
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector selector = ShwePlayer.ExoPlayerEngine.sharedTrackSelector;
        if (selector != null) {
            ShwePlayer.ExoPlayerEngine.trackSelectionParams = selector.getParameters();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();

        return true;
    }

    /**
     * For request 101, records each permission from permissionsList that is still denied. If any
     * are denied and the system allows a rationale for the first one, a dialog asks again on OK.
     * The method returns without calling super in that case.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // deniedPermissions is not cleared here, so entries from earlier results remain.
                for (String perm : permissionsList) {
                    if (!hasPermission(perm)) {
                        deniedPermissions.add(perm);
                    }
                }

                if (deniedPermissions.size() > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(deniedPermissions.get(0))) {

                            showDialog("These permissions are mandatory for the application. Please allow access.", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 101);
                                    }

                                }
                            });
                        }
                    }
                    // Skips super whenever any permission was denied.
                    return;
                }
            }
            break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the current ExoPlayer before the new intent is delivered.
     */
    @Override
    public void onNewIntent(Intent intent) {
        releasePlayer();
        super.onNewIntent(intent);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen as the static instance each time it becomes visible.
        instance = this;

        com.bumptech.glide.Glide.with(this).onStart();
    }


    /**
     * Reapplies FLAG_SECURE each time the screen resumes, closing it if the flag cannot be set.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (window != null) {
            try {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                DebugLog.log("SecureFlag", e.getMessage());
                Toast.makeText(this,
                        "AS Security Error is Found!, Video is restricted", Toast.LENGTH_LONG)
                        .show();
                finish();

            }
        }
    }

    /**
     * Saves progress whenever a player exists and releases the videos if the player is on screen;
     * without a player nothing else is done.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (player != null) {
            saveProgress();
            if (player.isShown()) {
                Jzvd.releaseAllVideos();
            }
        } else {
            return;
        }

        // Same API 23-and-below release as in onStop.
        if (Util.SDK_INT <= 23 ) {
            releasePlayer();
        }
    }
}
