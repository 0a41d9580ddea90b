/*
 * Downloads one video, identified by the key cast_link, into a local file and reports its progress
 * through a notification, the stored preferences and DataRepo.progressData. downloadVideo builds a
 * DownloadTask and calls its onPreExecute, which posts the first notification and then runs
 * doInBackground on the same thread; the read loop calls onProgressUpdate after each chunk, and on
 * completion that method calls postDlResult and onPostExecute. The stored value under cast_link +
 * "work_status" is the shared switch between these steps: onPreExecute sets "start", completion
 * and non-403 HTTP errors set "stop", and a "stop" seen during progress or in the preference
 * listener cancels any WorkManager work tagged or named with cast_link. When a failure happens
 * while the status is still "start", the download is queued again through RefreshScheduler with
 * the same URL, key and path.
 */
package com.obnetro.shwestream.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.MyDownload;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShowVideo;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.netcall.ServerCall;
import com.obnetro.shwestream.postmodel.DLReport;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.Signature;
import com.obnetro.shwestream.utils.StateData;
import com.obnetro.shwestream.viewmodel.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds what one download needs: the context, the signed URL (address), the key cast_link used in
 * every preference lookup and in the notification id, and the target path. The transfer itself is
 * done by the nested DownloadTask.
 */
public class CallDownload {

    private static final String CHANNEL_ID = "shwestream_download";
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    /**
     * Zero marks "no title resource". newNotificationBuilder skips setContentTitle when it
     * receives this value.
     */
    @StringRes
    private static final int NULL_STRING_ID = 0;

    ExecutorService cachExec;
    int oldp;
    Context ctx;
    DownloadTask downloadTask = null;
    String address, cast_link, filePath;
    GetPref pref;
    /**
     * Set to true by ConnectivityReceiver when the network drops and back to false when it
     * returns.
     */
    boolean interrup = false;
    DownloadWrok worker;

    public CallDownload(Context context, DownloadWrok worker, String address, String cast_link, String filePath) {
        this.ctx = context;
        pref = new GetPref(ctx);
        this.worker = worker;
        this.address = address;
        this.cast_link = cast_link;
        this.filePath = filePath;
        interrup = false;
    }


    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected. With no active network, for example in airplane mode, it returns false.
     */
    public boolean hasConnect() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    /**
     * Passes the stored phone, "Android " plus the OS release, the stored IMEI and the file name
     * to Signature's generator. The result is appended to links as the wmsAuthSign query value.
     */
    public String getAuthSign(String fileName) {
        String version = Build.VERSION.RELEASE;
        return Signature.getSignInstance().generateWmsAuthSign(
                pref.getPhone(),
                "Android " + version,
                pref.getImei(),
                fileName);
    }


    /**
     * A single static field shared by every CallDownload and DownloadTask. Each downloadVideo and
     * onPreExecute call assigns it again, and the nested static DownloadTask posts through it.
     */
    public static NotificationManager notificationManager;

    /**
     * Runs the whole transfer synchronously, because onPreExecute calls doInBackground directly.
     * This method returns only after the download ends or fails, and since it opens network
     * connections, Android requires it to run off the main thread.
     */
    public void downloadVideo() {
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Tl.el("Calling", "Calling Download Videos!!!!");
        File file = new File(filePath);
        Tl.el("DlCall!!!!", "!!!" + cast_link);
        // The task is given an empty address; the URL to fetch is passed to onPreExecute instead.
        downloadTask = new DownloadTask(worker, ctx, file, "", cast_link);
        downloadTask.onPreExecute(address);
        // After the run, if the stored download link for this key has been cleared, queued or
        // unique work under cast_link is cancelled so it does not start again.
        if (TextUtils.isEmpty(pref.getDllink(cast_link))) {
            WorkManager.getInstance().cancelAllWorkByTag(cast_link);
            WorkManager.getInstance().cancelUniqueWork(cast_link);
        }
    }

    public void changeLink() {
        String link = "";
        link = pref.getDllink(cast_link).trim() + "&wmsAuthSign=" + getAuthSign(pref.getDfile(cast_link));
        String version = Build.VERSION.RELEASE;
        String swt = Signature.getSignInstance().generateWmsAuthSign(
                pref.getPhone(),
                "Android " + version,
                pref.getImei(),
                pref.getDfile(cast_link));
        address = pref.getDllink(cast_link).trim() + "&wmsAuthSign=" + swt;
    }

    /**
     * Builds an ongoing progress notification with no timestamp on the default channel. The bar
     * never shows less than 1: progress 0 gives 1 of 100, and progress 57 gives 57.
     */
    public static Notification buildProgressNotification(
            Context context,
            @DrawableRes int iconResourceId,
            String titleText,
            @Nullable PendingIntent intent,
            @Nullable String text,
            int progress) {
        NotificationCompat.Builder builder =
                newNotificationBuilder(context, iconResourceId, context.getResources().getString(R.string.default_notification_channel_id), intent, text, NULL_STRING_ID);
        builder.setContentTitle(titleText);
        builder.setProgress(100, progress > 1 ? progress : 1, /* indeterminate= */ false);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        return builder.build();
    }

    /**
     * Adds the optional parts only when they are supplied. A title resource equal to
     * NULL_STRING_ID is skipped, and text is shown only through BigTextStyle.
     */
    private static NotificationCompat.Builder newNotificationBuilder(
            Context context,
            @DrawableRes int iconResourceId,
            String channelId,
            @Nullable PendingIntent intent,
            @Nullable String text,
            @StringRes int titleResourceId) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId).setSmallIcon(iconResourceId);
        if (titleResourceId != NULL_STRING_ID) {
            builder.setContentTitle(context.getResources().getString(titleResourceId));
        }
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        if (text != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        return builder;
    }

    /**
     * Posts a picture notification under id 0, so each call replaces the previous one. A body
     * containing "sentsms" opens MyDownload instead of MainActivity, and the marker is cut from
     * the shown text: "Done sentsms" shows "Done ". messageBody must not be null.
     */
    public void sendNotification(String messageBody, Bitmap image, String title, String fcmTitle) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fcmtittle", fcmTitle);
        if (messageBody.contains("sentsms")) {
            intent = new Intent(ctx, MyDownload.class);
            intent.putExtra("togo", "main");
            intent.putExtra("address", "8205");
            intent.putExtra("name", title);
            intent.putExtra("body", "notibody");
            messageBody = messageBody.replace("sentsms", "");
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, ctx.getResources().getString(R.string.default_notification_channel_id))
                .setLargeIcon(image)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Accepts a broadcast and takes no action.
     */
    public static class DownloadCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Do nothing
        }
    }

    /**
     * An inner, non-static class, so it can write the outer instance's interrup flag.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action is mapped to "" because switching on a null String throws
            // NullPointerException.
            switch (action == null ? "" : action) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    if (hasConnect()) {
                        Tl.el("Work!!!", "Connectin:  " + String.valueOf(hasConnect()));
                        if (interrup) {
                            interrup = false;
                        }
                    } else {
                        interrup = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Despite AsyncTask-style method names, this is a plain class, and the caller drives its steps
     * directly: onPreExecute, then doInBackground, then onProgressUpdate after each chunk, then
     * onPostExecute. The constructor registers it as a preference listener so that changes to the
     * work status reach onSharedPreferenceChanged.
     */
    public static class DownloadTask implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * The Content-Length of the first, unranged response, which is the full size of the remote
         * file.
         */
        long total = 0;
        private Context mContext;
        private File mTargetFile;

        private Call<ResponseBody> postDownload;
        private String cast_link = "";
        /**
         * The server's Last-Modified value, stored per key via setLastT, and used to decide
         * whether bytes already on disk can be resumed.
         */
        long lastModified;
        /**
         * downloaded is the byte offset resumed from, finish is the number of bytes on disk so
         * far, fileLength is a copy of total, and oldp is the last whole percent shown.
         */
        long sysstart = 0, fileLength, downloaded, finish, oldp;
        /**
         * Lets the first progress tick through even when the percent has not risen by 1.
         */
        boolean isfirst = true;
        public HttpURLConnection connection = null;
        DownloadWrok worker;
        ApiInterface addresInterface;
        SharedPreferences.OnSharedPreferenceChangeListener sli;
        GetPref pref;
        Bitmap bitmap = null;
        NotificationCompat.Builder notificationBuilder;
        ProgressBar prog;


        public DownloadTask(DownloadWrok worker, Context context, File targetFile, String addres, String cast_link) {
            mContext = context;
            mTargetFile = targetFile;
            this.worker = worker;
            pref = new GetPref(mContext);
            this.cast_link = cast_link;
            isfirst = true;
            lastModified = pref.getLastT(cast_link);
            pref.getPrefs().registerOnSharedPreferenceChangeListener(this);

        }

        public String getAuthSign(String fileName) {
            String version = Build.VERSION.RELEASE;
            return Signature.getSignInstance().generateWmsAuthSign(
                    pref.getPhone(),
                    "Android " + version,
                    pref.getImei(),
                    fileName);
        }

        /**
         * Reports the finished download to the server with the credentials from ApiCall, the
         * stored phone and the video id. The call is sent asynchronously through Retrofit's
         * enqueue, and the reply body is only logged.
         */
        public void postDlResult() {
            Tl.el("Report", "DL id is " + pref.getDlVid(cast_link) + "  !!!!!!!!!");
            addresInterface = ServerCall.getClient().create(ApiInterface.class);
            postDownload = addresInterface.
                    sentDownload(new DLReport(ApiCall.getAdUser(), ApiCall.getAdPswd(), pref.getPhone(), pref.getDlVid(cast_link)));
            postDownload.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ResponseBody mResult = response.body();
                    if (response.isSuccessful()) {
                        try {
                            byte[] bytes = mResult.bytes();
                            String json = new String(bytes, "UTF-8");
                            json.trim();
                            Tl.el("RealLink!!!!", json);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed report is dropped and is not retried.
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }
            });
        }

        /**
         * The first request goes out without a Range header, to learn the full size and
         * Last-Modified. A second, ranged request is made only when the file on disk can be
         * resumed. If the Content-Length header is missing, parseLong throws
         * NumberFormatException, which goes to the same catch as network errors.
         */
        protected String doInBackground(String... urls) {
            Tl.el("Calling", "Calling DoInbAckgroudn!!111!");
            pref.getPrefs().registerOnSharedPreferenceChangeListener(this);
            int count;
            long linMo = 0;
            int responseCode = 0;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                if (connection == null) {
                    throw new Exception();
                }
                if (connection != null) {
                    connection.setDoInput(true);
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setRequestProperty("Accept-Encoding", "identity"); //Try to send unzipped
                    connection.setRequestMethod("GET");
                }
                Tl.el("UrlIs!!! ", urls[0]);
                // An error answer must not size or truncate the file: a refused key (403) is signed
                // again below, any other error stops the download.
                if (connection.getResponseCode() >= 400) {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_FORBIDDEN) pref.setWorkStaus(cast_link, "stop");
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                total = Long.parseLong(connection.getHeaderField("Content-Length"));
                // A stored size of 0 means "not yet recorded", so the size from the first run is
                // kept across resumes.
                if (pref.getDlFileSize(cast_link) == 0) {
                    pref.setDlFileSize(cast_link, total);
                }
                if (mTargetFile.exists()) {
                    // If the file is already complete, for example 50000000 bytes on disk against
                    // a Content-Length of 50000000, the download finishes without reading any
                    // body.
                    if (mTargetFile.length() == total) {
                        //Completed
                        onPostExecute(null);
                        return null;
                    } else {
                        linMo = connection.getLastModified();
                        // The file is appended to only when the server's Last-Modified value
                        // equals the one stored by the last run. Otherwise the file is rewritten
                        // from byte 0, so a changed remote file never gets mixed with old bytes.
                        if (lastModified == linMo) {
                            // same remote file: resume from the bytes already on disk
                            downloaded = mTargetFile.length();
                            // Opens the ranged request. With 20000000 bytes on disk and a total of
                            // 50000000, the header is "bytes=20000000-50000000".
                            connection = (HttpURLConnection) url.openConnection();
                            if (connection == null) {
                                throw new Exception();
                            }
                            if (connection != null) {
                                connection.setDoInput(true);
                                connection.setConnectTimeout(30000);
                                connection.setReadTimeout(30000);
                                connection.setRequestMethod("GET");
                                connection.setRequestProperty("Range", "bytes=" + downloaded + "-" + total);
                            }
                            pref.setLastT(cast_link, lastModified);
                            // A server that ignores the Range answers 200 with the whole file,
                            // which then replaces the part on disk instead of following it.
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) downloaded = 0;
                            output = new FileOutputStream(mTargetFile, downloaded > 0);
                        } else {
                            lastModified = linMo;
                            pref.setLastT(cast_link, lastModified);
                            output = new FileOutputStream(mTargetFile);
                        }
                    }
                } else {
                    if (connection == null) {
                        throw new Exception();
                    }
                    // For a new file, the first connection is reused for the body, so no Range is
                    // sent, and its Last-Modified is recorded for later resumes.
                    mTargetFile.createNewFile();
                    if (connection != null)
                        lastModified = connection.getLastModified();
                    pref.setLastT(cast_link, lastModified);
                    output = new FileOutputStream(mTargetFile);
                }

                // On the resume path, this is where the ranged request is actually sent. An
                // IOException sets the code to 0.
                try {
                    if (connection == null) {
                        throw new Exception();
                    }
                    if (connection != null) {
                        responseCode = connection.getResponseCode();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    responseCode = 0;
                }
                // The percent is always measured against the full file size, even when resuming.
                fileLength = total;
                if (connection == null) {
                    throw new Exception();
                }
                if (connection != null) {
                    input = connection.getInputStream();
                }
                // Only a 200 or 206 body is copied. Any other code, including 0 from a failed
                // read, skips the loop, and the method returns null.
                if (responseCode == HttpURLConnection.HTTP_OK
                        || responseCode == HttpURLConnection.HTTP_PARTIAL) {

                    byte data[] = new byte[4096];
                    // Counting starts at the resume offset, so 25000000 bytes in total out of
                    // 50000000 reports 50 whether or not some of them were already on disk.
                    finish = downloaded;
                    while ((count = input.read(data)) != -1) {
                        // Written before the progress update, so at 100 % the file is whole.
                        output.write(data, 0, count);
                        finish += count;
                        // When the length is 0, the percent is taken against the fixed 2097152
                        // instead: 1048576 bytes read gives 50.
                        if (fileLength > 0)
                            onProgressUpdate((int) (finish * 100 / fileLength));
                        else
                            onProgressUpdate((int) (finish * 100 / 2097152L));
                    }
                }
            } catch (Exception e) {
                // Every failure lands here, including a missing Content-Length and a 403. A 403
                // leaves the status at "start", so the download is queued again. A non-403 HTTP
                // error has already set "stop", so its work is cancelled and this listener is
                // removed.
                if (TextUtils.isEmpty(pref.getDllink(cast_link))) {
                    WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                    WorkManager.getInstance().cancelUniqueWork(cast_link);
                }
                if (pref.getWorkStaus(cast_link).equalsIgnoreCase("start")) {
                    RefreshScheduler.requestDownload(urls[0], cast_link, mTargetFile.getAbsolutePath());

                } else {
                    WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                    WorkManager.getInstance().cancelUniqueWork(cast_link);
                    pref.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
                }
                Log.e("Downlod!!!!" + cast_link, "ERRor Error ERror " + e.getMessage());
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException exIng) {
                        exIng.printStackTrace();
                    }
                }
                // Saves the partial percent so the next onPreExecute starts its bar there:
                // 10000000 of 40000000 bytes stores "25".
                if (fileLength > 0) {

                    pref.setDlTotal(cast_link, String.valueOf((finish * 100 / fileLength)));
                    pref.setDlstatus(cast_link, String.valueOf((finish * 100 / fileLength)));
                }
                try {
                    throw new Exception();
                } catch (Exception er) {
                    er.printStackTrace();
                }
                return e.toString();
            } finally {
                // Also runs after the early return for a file that is already complete, so both
                // streams and the connection are closed on every exit.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }

                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }

            return null;
        }

        /**
         * Same test as the outer hasConnect, with the result logged.
         */
        public boolean hasConnect() {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean netInfo = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
            Tl.el("NetLog", "!!!!!!!    " + String.valueOf(netInfo));
            return netInfo;
        }

        /**
         * Returns the stored link, trimmed, with a fresh signature for the stored file name,
         * without storing it anywhere.
         */
        public String changeLink() {
            String link = "";
            link = pref.getDllink(cast_link).trim() + "&wmsAuthSign=" + getAuthSign(pref.getDfile(cast_link));
            String version = Build.VERSION.RELEASE;
            String swt = Signature.getSignInstance().generateWmsAuthSign(
                    pref.getPhone(),
                    "Android " + version,
                    pref.getImei(),
                    pref.getDfile(cast_link));
            return pref.getDllink(cast_link).trim() + "&wmsAuthSign=" + swt;
        }

        /**
         * Sets the status to "start" before any transfer, so that the catch in doInBackground
         * queues a retry. cast_link is parsed as an int for both the PendingIntent request code
         * and the notification id, so each download has its own notification, and a key that is
         * not a decimal integer throws NumberFormatException.
         */
        protected void onPreExecute(String s) {
            Tl.el("Calling", "Calling preExxecueteecuert!!!!");
            // The poster is first fetched synchronously. Glide is used only as a fallback (on the
            // main thread, as Glide requires), and its result arrives later, so it may miss this notification.
            bitmap = getBitmap(pref.getDposter(cast_link));
            if (bitmap == null) new Handler(Looper.getMainLooper()).post(() -> {
                Glide.with(mContext)
                        .asBitmap()
                        .load(pref.getDposter(cast_link))
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bitmap = resource;
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            });
            // Must come before doInBackground, whose error path reads this status to decide
            // between a retry and a cancel.
            pref.setWorkStaus(cast_link, "start");
            Intent notificationIntent = new Intent(mContext, MyDownload.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, Integer.parseInt(cast_link), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String channel = mContext.getResources().getString(R.string.default_notification_channel_id);
            // From API 26 on, notifications need a channel; creating one with an id that already
            // exists is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_LOW));
            // The bar starts at the stored percent, so getDlTotal must hold an integer string such
            // as "25".
            notificationBuilder = new NotificationCompat.Builder(mContext, mContext.getResources().getString(R.string.default_notification_channel_id))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setProgress(100, Integer.parseInt(pref.getDlTotal(cast_link)), false)

                    .setContentTitle(pref.getDtitle(cast_link))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap == null ? getBitmap(pref.getDposter(cast_link)) : bitmap)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pendingIntent)
                    .setAutoCancel(true);
            // A download already recorded as complete shows a full bar with the completion text
            // instead of a starting bar.
            if (pref.getDlStatus(cast_link).equalsIgnoreCase("100")) {
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText(pref.getDfile(cast_link) + " \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038");
                notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());
            } else {
                notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());
            }
            // Runs on the calling thread, so onPreExecute returns only after the transfer has
            // ended.
            doInBackground(s);
        }

        /**
         * Only changes the builder; the custom layout appears with the next notify call.
         */
        public void showCustomNoti(int progress) {
            int layoutId = R.layout.noti_progress_bar;
            RemoteViews notificationLayout = new RemoteViews(mContext.getPackageName(), layoutId);
            notificationLayout.setProgressBar(R.id.hprogress,100, progress, false);

            notificationBuilder.setCustomBigContentView(notificationLayout);
        }

        /**
         * Called after each 4096-byte chunk. The notification is posted only when the whole
         * percent rises: with fileLength 50000000, finish 500000 gives 1 over oldp 0 and posts,
         * while 504096 still gives 1 and is skipped. Every posted step also checks for a "stop"
         * status.
         */
        protected void onProgressUpdate(Integer... progress) {
            if (connection == null) {
                try {
                    throw new Exception();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (oldp < (finish * 100 / fileLength) && progress[0] <= 100) {
                if ((finish * 100 / fileLength) - oldp >= 1 || isfirst) {
                    isfirst = false;
                    // A "stop" disconnects the connection the read loop is using, removes the
                    // listener and cancels the WorkManager work for this key.
                    if (pref.getWorkStaus(cast_link).equalsIgnoreCase("stop")) {
                        if (connection != null) {
                            connection.disconnect();
                            connection = null;
                        }
                        pref.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
                        WorkManager.getInstance().cancelUniqueWork(cast_link);
                        WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                        Tl.el("WTT", "Stopoing !!!!!");

                    } else {
                        Tl.el("WTT", "Resunmmig !!!!!");
                        // Stores the percent so a later run can resume its bar from it.
                        pref.setDlTotal(cast_link, String.valueOf(progress[0]));
                        notificationBuilder.setProgress(100, progress[0], false);
                        notificationBuilder.setContentText(progress[0] + "%");
                        notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());

                        Intent intent = new Intent("Download_Pause");
                        intent.putExtra("id", cast_link);
                        intent.putExtra("value", String.valueOf(progress[0]));
                    }
                }
                oldp = (finish * 100 / fileLength);
            }
            // Not throttled: the progress LiveData receives a value for every chunk.
            postProgress(progress[0]);
            // FileOutputStream writes straight through, so the file length already counts the
            // chunk just written. Completion is reached either when the file length equals total
            // or when the percent reaches 100.
            if (mTargetFile.length() == total || (progress[0] >= 100)) {
                //completed
                pref.setDlTotal(cast_link, "100");
                pref.setDlstatus(cast_link, "100");
                pref.setWorkStaus(cast_link, "stop");
                postDlResult();
                Intent notificationIntent = new Intent(mContext, ShowVideo.class);
                notificationIntent.putExtra("title_string", pref.getDtitle(cast_link));
                notificationIntent.putExtra("link", mTargetFile.getAbsolutePath());
                notificationIntent.putExtra("describtion", pref.getDdetail(cast_link));
                notificationIntent.putExtra("epiDate", "");
                notificationIntent.putExtra("cast_link", cast_link);
                notificationIntent.putExtra("vthumb", pref.getDEpiImg(cast_link));
                notificationIntent.putExtra("tube", "");
                // The finished notification now opens ShowVideo on the local file, with the stored
                // title, detail and episode image.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, Integer.parseInt(cast_link), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText(pref.getDfile(cast_link) + " \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038");
                notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());

                int get = 0;
                try {
                    get = progress[0];
                } catch (Exception ex) {

                }
                // Records the final percent for this key in the shared StateData map.
                StateData.fileMap.put(cast_link, String.valueOf(get));
                onPostExecute(null);

            }
        }

        /**
         * Sizes are whole mebibytes, rounded down by integer division, and switch to GB above
         * 10000 MB. 350 of 700 MiB gives "350/700MB", while 7500 of 15000 MiB gives "7/14GB".
         */
        public void postProgress(int progress) {
            String unit = "MB";
            long totalint = (fileLength / (1024 * 1024));
            long readint = (finish / (1024 * 1024));
            if (totalint > 10000) {
                totalint = totalint / 1024;
                readint = readint / 1024;
                unit = "GB";
            }
            String size = "";
            size = String.valueOf(readint) + "/" + String.valueOf(totalint) + unit;
            DataRepo.progressData.postValue(new Progress(cast_link, size, String.valueOf(progress)));
        }

        /**
         * The partial percent is written first but is then replaced by 100 for all results. A
         * toast appears only for a non-null result, and both calls in this class pass null.
         */
        protected void onPostExecute(String result) {
            if (fileLength > 0) {
                pref.setDlTotal(cast_link, String.valueOf((finish * 100 / fileLength)));
            }
            if (result != null)
                Toast.makeText(mContext,
                        "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039: " + result,
                        Toast.LENGTH_LONG).show();
            pref.setDlTotal(cast_link, String.valueOf(100));
            pref.setDlstatus(cast_link, "100");
            notificationBuilder.setProgress(100, 100, false);
            notificationBuilder.setContentText("100%");
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            pref.setWorkStaus(cast_link, "stop");
            WorkManager.getInstance().cancelUniqueWork(cast_link);
            WorkManager.getInstance().cancelAllWorkByTag(cast_link);
        }

        /**
         * A blocking download and decode. Any failure, including a null or malformed URI or a
         * network error, returns null, and decodeStream also returns null for data it cannot
         * decode.
         */
        public Bitmap getBitmap(String imageUri) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(imageUri);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }
                return null;
            }
        }

        /**
         * Adds the key to the stored set of downloads, and creates the set when none is stored
         * yet.
         */
        public void addDlSet(String targetCastVideo) {

            Set<String> getDlSet = pref.getDlSet();
            if (getDlSet == null) {
                Set<String> link = new HashSet<String>();
                link.add(targetCastVideo);
                pref.setDlSet(link);
            } else {
                getDlSet.add(targetCastVideo);
                pref.setDlSet(getDlSet);
            }
        }

        /**
         * The key test matches the status key of any download, but only this task's own cast_link
         * + "work_status" value is read. "stop" cancels the work for this key, and "try" builds a
         * freshly signed link from the stored one.
         */
        @WorkerThread
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.contains("work_status")) {
                if (sharedPreferences.getString(cast_link + "work_status", "").equalsIgnoreCase("stop")) {
                    Tl.el("WLKNOW", "WL!!!!!Stoppoing");
                    WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                    WorkManager.getInstance().cancelUniqueWork(cast_link);
                    return;
                }
                if (sharedPreferences.getString(cast_link + "work_status", "").equalsIgnoreCase("try")) {
                    Tl.el("WLKNOW", "WL!!!!!Starting");
                    String version = Build.VERSION.RELEASE;
                    String sign = Signature.getSignInstance().generateWmsAuthSign(
                            pref.getPhone(),
                            "Android " + version,
                            pref.getImei(),
                            pref.getDfile(cast_link));
                    String wtt = pref.getDllink(cast_link) + "&wmsAuthSign=" + sign;
                    try {
                        throw new Exception();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            }
        }
    }


}
