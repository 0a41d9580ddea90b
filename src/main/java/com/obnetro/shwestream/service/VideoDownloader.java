/*
 * Downloads one video over HTTP into a local file and keeps a progress notification, the stored
 * percentages and a shared live-data event in step with the transfer. VideoDownloader.start builds
 * a DownloadTask, whose prepareNotification posts the notification and then runs
 * downloadInBackground on the same thread, so start returns only after the transfer ends or fails.
 * A partial file is resumed with a Range request when the server's Last-Modified equals the value
 * stored for the id. Each chunk goes through updateProgress, which saves the percentage, refreshes
 * the notification and, once the file is complete, reports the download and points the
 * notification at the local file. A per-id work status string links the task to WorkManager:
 * "stop" cancels the id's work, and a failure while it is still "start" enqueues a retry through
 * WorkScheduler.
 */
package com.obnetro.shwestream.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkManager;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.NotificationState;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.etmexoplayer.DebugLog;
import com.obnetro.shwestream.etmexoplayer.PlaybackState;
import com.obnetro.shwestream.notiservice.NotiApi;
import com.obnetro.shwestream.notiservice.WorkScheduler;
import com.obnetro.shwestream.k.LoginRequest;
import com.obnetro.shwestream.tools.AppPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one download request until start() runs; the id must parse as an int, because DownloadTask
 * also uses it as the notification id.
 */
public class VideoDownloader {
    DownloadTask task = null;
    AppPreferences store;
    String url;
    /**
     * Static, so it is shared by every downloader and task; start and prepareNotification both
     * assign it before DownloadTask calls notify on it.
     */
    public static NotificationManager notificationManager;
    String id;
    String filePath;
    Context context;
    boolean started=false;
    String thumbnailUrl;
    String description;
    String title;
    DownloadWrok work;

    /**
     * Only copies the arguments and opens AppPreferences; no network or notification work happens
     * until start().
     */
    public VideoDownloader(Context cn, DownloadWrok work, String url, String id, String filepath, String des, String title, String thumbnailUrl) {
        this.context = cn;
        store = new AppPreferences(cn);
        this.url = url;
        this.id = id;
        this.filePath = filepath;
        this.started = false;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.description = des;


    }

    /**
     * Blocks until the whole download attempt finishes, because prepareNotification calls
     * downloadInBackground directly.
     */
    public void start() {

        notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DebugLog.log("Calling", "Calling Download Videos!!!!");
         File output = new File(this.filePath);

        DebugLog.log("DlCall!!!!", "!!!" + id);
        String status = NotificationState.lastSignKey;


            // The download link argument is passed as an empty string; the real URL reaches the
            // task through prepareNotification instead.
            this.task = new DownloadTask(work,context, output, "", this.id, this.description, this.title, this.thumbnailUrl);
            this.task.prepareNotification(url);


        // Runs after the transfer has returned: with no download link stored for the id, both the
        // tagged and the uniquely named work for that id are cancelled.
        if (TextUtils.isEmpty(store.getDlinkUrl(id))) {
            WorkManager.getInstance(context).cancelAllWorkByTag(id);
            WorkManager.getInstance(context).cancelUniqueWork(id);

        }


    }

    /**
     * Carries the transfer state for one id (connection, byte counts, notification builder). It
     * listens to the app preferences so a work status change can cancel the id's WorkManager jobs.
     */
    public static class DownloadTask implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Parsed from the first response's Content-Length header and also used as the expected
         * size of a finished file.
         */
        long contentLength = 0;
        NotificationCompat.Builder notificationBuilder;
        private  File file;
        private  String id = "";
        private  Context context;
        long totalSize;
        /**
         * Counts bytes from the start of the file, not from the resume point, so percentages cover
         * the whole video.
         */
        long bytesWritten;
        NotiApi apiService;
        /**
         * Holds the thumbnailUrl argument and source holds the description; both are handed back
         * unchanged to WorkScheduler.enqueueKeyWork when a failed run is retried.
         */
        String quality;
        String title;
        String source;
        DownloadWrok work;
        /**
         * Length of the partial file being continued; reset to 0 when the server ignores the Range
         * and sends the full body.
         */
        long resumeOffset;
        private Call<ResponseBody> call;
        Bitmap thumbnail;
        /**
         * Last whole percentage shown in the notification, so the notification is rebuilt only
         * when the percentage rises.
         */
        long lastPercent;
        /**
         * Loaded from the store for this id; compared with the server's Last-Modified to decide
         * between resuming and starting over.
         */
        long lastModified;
        /**
         * When true, names and messages pass through Rabbit.zg2uni before they go into the
         * notification.
         */
        boolean zawgyiMode;


        long lastUpdate = 0;
        boolean firstUpdate = true;
        /**
         * Shared by downloadInBackground, updateProgress and finishDownload; any of them may
         * disconnect it and set it to null.
         */
        public HttpURLConnection connection = null;


        AppPreferences store;

        /**
         * Registers itself as a preference listener at once, so work status changes are seen even
         * before the download begins.
         */
        public DownloadTask(DownloadWrok worker, Context cn, File file, String downlink, String id, String describton, String tittle, String thumbnailUrl) {
            this.context = cn;
            this.file = file;
            this.work = worker;
            quality=thumbnailUrl;
            title=tittle;
            source=describton;
            thumbnail=null;

            store = new AppPreferences(cn);
            this.id = id;
            lastModified=store.getLastModified(id);
            firstUpdate=true;
            zawgyiMode= MDetect.INSTANCE.isUnicode();
            store.getPrefs().registerOnSharedPreferenceChangeListener(this);
            DebugLog.log("Calling", "DownloadTask Obj");


        }


        /**
         * Returns null when the file is already complete, when the transfer ends or when the
         * response code is not 200 or 206. On any exception it returns e.toString() after possibly
         * scheduling a retry.
         */
        protected String downloadInBackground(String... strings) {
            DebugLog.log("Calling","Calling DoInbAckgroudn!!111!");
            store.getPrefs().registerOnSharedPreferenceChangeListener(this);
            OutputStream output = null;
            InputStream input = null;
            try {
                URL url = new URL(strings[0]);

                 connection = (HttpURLConnection) url.openConnection();
                if (connection == null) throw new Exception();
                if (connection != null) {
                    connection.setDoInput(true);
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // Asks for an uncompressed body so Content-Length matches the number of bytes
                    // that end up on disk.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.setRequestMethod("GET");

                }
                DebugLog.log("UrlIs!!! ",strings[0]);

                // A missing header makes parseLong throw, which sends control to the catch block
                // with its retry or cancel logic.
                contentLength = Long.parseLong(connection.getHeaderField("Content-Length"));
                // Only the first size seen for an id is stored; later runs leave it as it is.
                if(store.getFileSize(id)==0){
                    store.setFileSize(id,contentLength);
                }

                if (file.exists()) {
                    // A file already at full length is marked finished without reading the body.
                    if (file.length() == contentLength) {

                        this.finishDownload(null);
                        return null;

                    }else{
                        long c=connection.getLastModified();
                        // The partial file is resumed only when the remote Last-Modified equals
                        // lastModified, stored by the last run. Otherwise the file is rewritten
                        // from byte 0.
                        if(lastModified==c){

                            // same remote file: continue the partial file with a range request
                            resumeOffset=file.length();
                            // A second connection is needed because the Range header must be set
                            // before connecting, and the first connection has already been read
                            // for its headers. Example: contentLength 1000 and a 400-byte file
                            // send "bytes=400-1000".
                            connection = (HttpURLConnection) url.openConnection();
                            if (connection == null) throw new Exception();
                            if (connection != null) {
                                connection.setDoInput(true);
                                connection.setConnectTimeout(30000);
                                connection.setReadTimeout(30000);
                                connection.setRequestMethod("GET");
                                connection.setRequestProperty("Range","bytes="+resumeOffset+"-"+contentLength);

                            }
                            store.setLastModified(id,lastModified);
                            // A server that ignores the Range answers 200 with the whole file, which
                            // then replaces the partial one. Otherwise it opens in append mode so the
                            // ranged body continues the existing bytes.
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) resumeOffset = 0;
                            output = new FileOutputStream(file,resumeOffset > 0);


                        }else{
                            // The remote file changed, so its new Last-Modified is stored and the
                            // stream truncates the local file.
                            lastModified=c;
                            store.setLastModified(id,lastModified);
                            output = new FileOutputStream(file);
                        }

                    }
                }else{
                    if (connection == null) throw new Exception();

                   // First run for this path: the first connection is reused for the body, and its
                   // Last-Modified becomes the value later runs compare against.
                   file.createNewFile();
                   if (connection != null) {
                       lastModified = connection.getLastModified();
                   }
                   store.setLastModified(id,lastModified);
                   output= new FileOutputStream(file);

                }






                int count = 0;
                int responseCode=0;

                if (connection == null) throw new Exception();
                try {
                     // If reading the code fails, it stays 0, so the copy loop below is skipped.
                     responseCode = connection!=null?connection.getResponseCode():0;
                }catch (IOException ioEx){
                    ioEx.printStackTrace();
                }
                this.totalSize = contentLength;
                if(connection == null) throw new Exception();
                 input=connection!=null?connection.getInputStream():null;


                // Any code other than 200 or 206 writes nothing, and the method still returns null
                // after closing the streams, with no retry scheduled.
                if (responseCode !=HttpURLConnection.HTTP_OK && responseCode !=HttpURLConnection.HTTP_PARTIAL) {

                }else{

                    byte data[] = new byte[4096];
                    // Starting the counter at resumeOffset keeps totals absolute; a resume from
                    // 1000 bytes with a 4096-byte chunk gives 5096.
                    bytesWritten=resumeOffset;

                    while ((count = input.read(data)) != -1) {


                        bytesWritten += count;

                        if(totalSize>0){
                            // Example: 262144000 bytes written of 524288000 gives
                            // (262144000*100)/524288000 = 50.
                            updateProgress((int) ((bytesWritten * 100) / totalSize));
                        }
                        else{
                            this.finishDownload("Video Is Not Available");
                        }

                        // The file's current length equals the bytes written before this chunk, in
                        // both truncate and append mode, so for any chunk of positive size the
                        // running total is ahead and the chunk is written.
                        if(bytesWritten>file.length()){
                            output.write(data, 0, count);
                        }else{
                            this.finishDownload(null);
                        }



                    }
                }


                try {
                    output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }


                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }

                return null;
            } catch (Exception e) {
                // Failure path: with no stored download link the id's work is cancelled first.
                if(TextUtils.isEmpty(store.getDlinkUrl(id))){
                    WorkManager.getInstance(context).cancelAllWorkByTag(id);
                    WorkManager.getInstance(context).cancelUniqueWork(id);
                }
               // A status still "start" (set by prepareNotification) means the user has not
               // stopped it, so the same URL, id and file are queued again; otherwise work is
               // cancelled and the listener removed.
               if(store.getWorkStatus(id).equalsIgnoreCase("start")){
                 WorkScheduler.enqueueKeyWork(strings[0], id, source, quality, title, file.getAbsolutePath(), context);

                }else{
                  WorkManager.getInstance(context).cancelAllWorkByTag(id);
                   WorkManager.getInstance(context).cancelUniqueWork(id);
                   store.getPrefs().unregisterOnSharedPreferenceChangeListener(this);

               }


                Log.e("Downlod!!!!" + id, "ERRor " + "Error ERror " + e.getMessage());

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }


                // Saves the percentage reached before the failure so the UI and the next run show
                // partial progress.
                if (totalSize > 0) {
                    store.setPrTotal(id, String.valueOf(bytesWritten * 100 / totalSize));
                    store.setProgress(id, String.valueOf(bytesWritten * 100 / totalSize));
                    store.saveDownloadPercent(id, String.valueOf(bytesWritten * 100 / totalSize));
                }

                try {
                    throw new Exception();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                FirebaseAnalytics.getInstance(context).logEvent(e.getMessage(),null);

                return e.toString();

            } finally {
                // Runs on every exit path, including the early return for a complete file, so
                // streams and the connection are always released.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }

        }
        /**
         * Fetches and decodes an image on the calling thread; any failure is swallowed and gives
         * null. The connection is disconnected only when an exception occurs.
         */
        public Bitmap loadBitmap(String url) {
            Bitmap bm = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoInput(true);
                conn.connect();
                bm = BitmapFactory.decodeStream(conn.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return bm;
        }

        /**
         * A non-null message shows a long Toast with a fixed prefix and keeps the stored progress.
         * Null marks the id done: all three stored percentages become 100, the work status becomes
         * "stop" and the id's WorkManager jobs are cancelled.
         */
        protected void finishDownload(String e) {
            if (totalSize > 0) {
                store.setPrTotal(id, String.valueOf(bytesWritten * 100 / totalSize));
            }
            if (e != null) {
                Toast.makeText(context, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039: " + e, Toast.LENGTH_LONG).show();
            } else {

                store.setPrTotal(id, String.valueOf(100));
                store.setProgress(id, "100");
                store.saveDownloadPercent(id, "100");
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText("100%");
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                broadcastProgress(100);

                store.setWorkStatus(id, "stop");
                WorkManager.getInstance(context).cancelUniqueWork(id);
                WorkManager.getInstance(context).cancelAllWorkByTag(id);

            }
        }



        protected void prepareNotification(String url) {
            DebugLog.log("Calling", "Calling preExxecueteecuert!!!!");
           // The poster is first fetched on this thread; if that fails, Glide loads it and sets
           // thumbnail later, which can only affect notifications built after that point.
           thumbnail = loadBitmap(store.getPoster(id));

            if (thumbnail == null) {

                Glide.with(context).asBitmap().load(store.getPoster(id)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bm, Transition<? super Bitmap> transition) {
                        thumbnail=bm;
                    }
                });
            }
            // Setting "start" here is what lets the catch block in downloadInBackground re-enqueue
            // the work after a failure.
            store.setWorkStatus(id, "start");
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("show", "d");
            // Request code 0 with FLAG_ONE_SHOT; the "show"="d" extra is read by MainActivity. The
            // same intent serves as the content and delete intent.
            PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_ONE_SHOT);
            notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context,context.getResources().getString(R.string.default_notification_channel_id))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setProgress(100, Integer.parseInt(store.getPrTotal(id)), false)
                    .setContentTitle(zawgyiMode ? Rabbit.zg2uni(store.getName(this.id)) :
                            store.getName(this.id))

                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(thumbnail!=null?thumbnail:loadBitmap(store.getPoster(this.id)))
                    .setContentIntent(intent).setDeleteIntent(intent).setAutoCancel(true);

            // A stored progress of "100" means a previous run finished, so the bar is full and a
            // completion text is shown instead of a percentage.
            if(store.getProgress(this.id).equalsIgnoreCase("100")){
                notificationBuilder.setProgress(100, 100, false);

                String m = store.getName(this.id) + " \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038";
                notificationBuilder.setContentText(zawgyiMode ? Rabbit.zg2uni(m) : m);
            }

            notificationManager.notify(Integer.parseInt(this.id), notificationBuilder.build());
            // Called directly, not on another thread, so the download runs on whatever thread
            // called start().
            downloadInBackground(url);


    }
        /**
         * Called once per chunk with the whole-file percentage. It updates the notification only
         * when that percentage rises and finishes the download when the file is complete.
         */
        protected void updateProgress(Integer... values) {
            if (connection == null) {
                try {
                    throw new Exception();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Recomputed from the counters rather than taken from values, so it cannot drift from
            // bytesWritten.
            long c=((bytesWritten * 100) / totalSize);

            if(lastPercent<c && values[0]<=100){

                if((c-lastPercent)>=1 ||firstUpdate){
                    firstUpdate=false;
                    // A "stop" status found on a progress tick drops the connection, removes the
                    // listener and cancels the id's work, and the notification is not updated for
                    // that tick.
                    if (store.getWorkStatus(this.id).equalsIgnoreCase("stop")) {

                        if (connection != null) {
                            connection.disconnect();
                            connection = null;
                        }

                        store.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
                        WorkManager.getInstance(context).cancelUniqueWork(this.id);
                        WorkManager.getInstance(context).cancelAllWorkByTag(this.id);
                        DebugLog.log("WTT", "Stopoing !!!!!");
                    }else {
                        DebugLog.log("WTT", "Resunmmig !!!!!");

                        // Persists the percentage so the notification and the UI can restore it
                        // after a restart, then redraws the notification under the same id.
                        store.setPrTotal(this.id, String.valueOf(values[0]));
                          store.saveDownloadPercent(this.id, String.valueOf(values[0]));
                        notificationBuilder.setProgress(100, values[0], false);
                        notificationBuilder.setContentText(values[0] + "%");
                        notificationManager.notify(Integer.parseInt(this.id), notificationBuilder.build());
                        Intent intent = new Intent("Download_Pause");
                        intent.putExtra("id", this.id);
                        intent.putExtra("value", String.valueOf(values[0]));

                    }
                }

                lastPercent=c;
            }


// Runs for every chunk, even when the notification was not updated, so live-data observers see
// each MB step.
broadcastProgress(values[0]);

                // Completion is taken from either the on-disk length matching the header or the
                // percentage reaching 100.
                if (file.length() == contentLength||values[0]>=100) {
                    store.setPrTotal(this.id, "100");
                    store.setProgress(this.id, "100");
                    store.setWorkStatus(this.id,"stop");

                    // The server report is sent asynchronously; the rest of this branch does not
                    // wait for it.
                    reportDownload();

                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("title_string", store.getName(this.id));
                    intent.putExtra("link", store.getDlinkUrl(this.id));
                    intent.putExtra("describtion", store.getDetail((this.id)));

                    intent.putExtra("epiDate", "");
                    intent.putExtra("cast_link", this.id);
                    intent.putExtra("vthumb", store.getEpisodeImage(this.id));
                    intent.putExtra("tube", "");
                    intent.putExtra("file", file.getPath());
                    intent.putExtra("chid",this.id);
                    intent.putExtra("play_link", file.getPath());
                    intent.putExtra("tittle",store.getName(this.id));
                    intent.putExtra("id",this.id);
                    // Tapping the finished notification opens MainActivity with the local file
                    // path as the play link. Its own request code keeps the ongoing intent (code 0,
                    // same activity) and its old extras from being handed back.
                    PendingIntent i = PendingIntent.getActivity(context, Integer.parseInt(this.id), intent,PendingIntent.FLAG_ONE_SHOT);
                    notificationBuilder.setContentIntent(i);
                    notificationBuilder.setProgress(100, 100, false);
                    String t = store.getFile(this.id) + " \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038";
                    notificationBuilder.setContentText(zawgyiMode ? Rabbit.zg2uni(t) : t);
                    notificationManager.notify(Integer.parseInt(this.id), notificationBuilder.build());
                    // Defaults to 0 if reading values fails; the result is recorded in
                    // PlaybackState.extras for this id.
                    int value = 0;
                    try {
                        value = values[0];
                    }catch (Exception e){

                    }
                    PlaybackState.extras.put(this.id,String.valueOf(value));
                    // Ends with the success path, which stores 100 everywhere and cancels the id's
                    // WorkManager jobs.
                    finishDownload(null);

            }


        }




        /**
         * Posts the credentials from MainActivity, the stored phone number and the stored download
         * video id to updateDownload. Callbacks only log the body or cancel the call.
         */
        public void reportDownload() {
            DebugLog.log("Report", "DL id is " + store.getDlVid(this.id) + "  !!!!!!!!!");
            apiService = ApiFactory.getClient().create(NotiApi.class);
            String ts = String.valueOf(System.currentTimeMillis());
            call = apiService.updateDownload(new LoginRequest(MainActivity.getAdUser(), MainActivity.getAdPswd(), store.getPhoneNumber(),store.getDlVid(this.id)));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                  ResponseBody rs = response.body();
                    if (response.isSuccessful()) {
                        try {
                            // The body is read once as UTF-8 and only logged.
                            String realLink = new String(rs.bytes(), "UTF-8");
                            realLink.trim();

                            DebugLog.log("RealLink!!!!",realLink);
                        } catch (IOException e) {
                            e.printStackTrace();

                        }

                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Cancels the failed call unless it is already cancelled.
                    if (call != null && !call.isCanceled()) { // if it's not done
                        call.cancel();
                    }

                }
            });


        }


        /**
         * Builds a "written/total" text in whole MB using integer division: 262144000 of 524288000
         * bytes gives "250/500MB".
         */
        public void broadcastProgress(int ep) {
            long ts = totalSize / (1024 * 1024);
            long bs = bytesWritten / (1024 * 1024);
            String l = "MB";
            // Above 10000 MB both figures are divided by 1024 again: 20480 MB becomes "20GB" for
            // the total.
            if (ts > 10000) {
                bs = bs / 1024;
                ts = ts / 1024;
                l = "GB";
            }
            String s = String.valueOf(bs) + "/" + String.valueOf(ts) + l;
            NotificationState.itemLiveData.postValue(new ProgressEvent(this.id, s, String.valueOf(ep)));
        }
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any key containing "work_status" triggers a check, but only this task's own key, id
            // + "work_status", decides what happens.
            if(key.contains("work_status")){

                // A "stop" written from anywhere in the app, such as a pause in the UI, cancels
                // this id's tagged and unique work.
                if(sharedPreferences.getString(id+"work_status","").equalsIgnoreCase("stop")){
                    DebugLog.log("WLKNOW","WL!!!!!Stoppoing");
                    WorkManager.getInstance(context).cancelAllWorkByTag(id);
                    WorkManager.getInstance(context).cancelUniqueWork(id);



                }
                // A "try" status only logs and prints a stack trace; nothing is restarted here.
                if(sharedPreferences.getString(id+"work_status","").equalsIgnoreCase("try")){
                    DebugLog.log("WLKNOW","WL!!!!!Starting");
                    try {
                        throw new Exception();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

}
