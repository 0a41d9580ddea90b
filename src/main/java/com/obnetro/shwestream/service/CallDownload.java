/*
 * Downloads one video over HTTP into a local file on the calling thread, resuming a partial file
 * when the server's Last-Modified still matches the saved value, and shows progress in a
 * notification. CallDownload.downloadVideo builds a DownloadTask and calls its onPreExecute, which
 * builds the notification, sets the work status to "start" and then calls doInBackground directly.
 * The read loop in doInBackground feeds onProgressUpdate, which stores percentages, refreshes the
 * notification and posts a Progress value to DataRepo.progressData. Completion, a stop request or
 * an unrecoverable error sets the status to "stop" and cancels the WorkManager work tagged and
 * named with the cast link; an error while the status is still "start" schedules a new request
 * through RefreshScheduler instead. State carried between runs lives in preferences keyed by the
 * cast link: file size, last-modified time, progress strings and work status.
 */
package com.obnetro.shwestream.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obnetro.shwestream.DataRepo;
import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.etmexoplayer.StateData;
import com.obnetro.shwestream.etmexoplayer.Tl;
import com.obnetro.shwestream.model.DLReport;
import com.obnetro.shwestream.notiservice.ApiInterface;
import com.obnetro.shwestream.notiservice.RefreshScheduler;
import com.obnetro.shwestream.tools.GetPref;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the arguments for one download and starts it; because the task's methods call each other
 * directly, the whole transfer runs on whatever thread calls downloadVideo.
 */
public class CallDownload {
    Context ctx;
    GetPref pref;
    DownloadWrok worker;
    /**
     * URL of the video; onPreExecute passes it on to doInBackground, which opens it.
     */
    String address ;
    /**
     * Id of this download: prefix of its preference keys, WorkManager tag and unique-work name,
     * and, parsed with Integer.parseInt, the notification id, so it must be a decimal int or a
     * NumberFormatException is thrown.
     */
    String cast_link;
    DownloadTask downloadTask = null;
    String filePath;
    /**
     * Static and shared: downloadVideo and every DownloadTask.onPreExecute reassign it, and the
     * nested static task posts through this same field.
     */
    public static NotificationManager notificationManager;
    ExecutorService cachExec;


    private static final String CHANNEL_ID = "shwestream_download";
    /**
     * 0 stands for "no title resource"; newNotificationBuilder skips setContentTitle when it gets
     * this value.
     */
    private static final int NULL_STRING_ID = 0;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;



    int oldp;
    /**
     * Set true by ConnectivityReceiver when the network is lost and back to false once it returns.
     */
    boolean interrup=false;

    /**
     * Only stores the arguments and opens the preference wrapper; nothing is fetched until
     * downloadVideo is called.
     */
    public CallDownload(Context context, DownloadWrok downloadWrok, String address, String codeLink, String filePath) {
        this.ctx=context;
        this.pref=new GetPref(ctx);
        this.worker=downloadWrok;
        this.address=address;
        this.cast_link=codeLink;
        this.filePath=filePath;
        interrup=false;
    }



    /**
     * True only when there is an active network that reports itself both available and connected;
     * a null NetworkInfo, meaning no active network, gives false.
     */
    public boolean hasConnect() {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * Non-static so it can call the outer hasConnect and write the outer interrup flag; only
     * CONNECTIVITY_ACTION broadcasts do anything.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // A null action is mapped to "" because switching on a null String throws a
            // NullPointerException.
            switch (arg1.getAction()==null ? "" : arg1.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (hasConnect()) {
                        Tl.el("Work!!!", "Connectin:  " + String.valueOf(hasConnect()));
                        if(interrup){
                            interrup=false;
                        }

                    } else {

                        interrup = true;
                    }


                    break;
            }
        }

    }


    /**
     * Returns only after the transfer has finished or failed, since onPreExecute ends by calling
     * doInBackground on this same thread.
     */
    public void downloadVideo() {
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Tl.el("Calling","Calling Download Videos!!!!");
        String path = filePath;
        File targetFile = new File(path);
        Tl.el("DlCall!!!!", "!!!" + cast_link);
        // The empty downlink argument is not read by the task's constructor; the URL reaches the
        // task as address through onPreExecute.
        downloadTask = new DownloadTask(worker,ctx, targetFile, "",  cast_link);

        downloadTask.onPreExecute(address);
        // Runs after the transfer returns: with no stored link for this cast link, all WorkManager
        // work tagged or uniquely named by it is cancelled.
        if(TextUtils.isEmpty(pref.getDllink(cast_link))){
            WorkManager.getInstance().cancelAllWorkByTag(cast_link);
            WorkManager.getInstance().cancelUniqueWork(cast_link);

        }
    }

    /**
     * Builds an untitled notification with a determinate bar out of 100; e.g. progress 0 or -5
     * shows as 1, while 57 shows as 57.
     */
    public static Notification buildProgressNotification(Context context, int smallIcon, String channelId,
            PendingIntent contentIntent, String message, int progress) {
        NotificationCompat.Builder notificationBuilder =
                newNotificationBuilder(context, smallIcon, channelId, contentIntent, message, NULL_STRING_ID);
        // keep at least a sliver of progress visible
        notificationBuilder.setProgress(100, progress <= 1 ? 1 : progress, false);
        // Ongoing, so the user cannot swipe it away while the download is running.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setShowWhen(false);
        return notificationBuilder.build();
    }

    /**
     * Each optional part is added only when given: the title when the id is not NULL_STRING_ID,
     * the tap intent when non-null, and the message as BigTextStyle so long text can expand.
     */
    private static NotificationCompat.Builder newNotificationBuilder(Context context, int smallIcon, String channelId,
            PendingIntent contentIntent, String message, int titleStringId) {
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId).setSmallIcon(smallIcon);
        if (titleStringId != NULL_STRING_ID) {
            notificationBuilder.setContentTitle(context.getResources().getString(titleStringId));
        }
        if (contentIntent != null) {
            notificationBuilder.setContentIntent(contentIntent);
        }
        if (message != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        return notificationBuilder;
    }

    /**
     * Uses AsyncTask-style method names, but no method is run on another thread; onPreExecute
     * calls doInBackground, which calls onProgressUpdate and onPostExecute inline. It also listens
     * to preference changes so it can react when the work status changes.
     */
    public static class DownloadTask implements SharedPreferences.OnSharedPreferenceChangeListener {
        private Context mContext;
        private File mTargetFile;
        ProgressBar prog;
        /**
         * Full file size from the Content-Length header of the first request, even when resuming.
         */
        long total = 0;
        private String cast_link = "";
        long sysstart = 0;
        /**
         * Lets the first progress step through the throttle in onProgressUpdate.
         */
        boolean isfirst = true;
        DownloadWrok worker;
        /**
         * Poster used as the notification's large icon; Glide may fill it in later.
         */
        Bitmap  bitmap = null;
        /**
         * Current HTTP connection; onProgressUpdate, onPostExecute and the finally block of
         * doInBackground disconnect it and set it to null.
         */
        public HttpURLConnection connection = null;
        NotificationCompat.Builder notificationBuilder;
        private Call<ResponseBody> postDownload;
        ApiInterface addresInterface;
        GetPref pref;
        /**
         * When true, titles and messages are converted with Rabbit.zg2uni before display.
         */
        boolean isuni;
        long fileLength;
        /**
         * Bytes already on disk when resuming; 0 for a fresh download or when the server answers
         * 200 to a range request.
         */
        long downloaded;
        long lastModified;
        /**
         * Running byte count including the resumed part; percentages are computed as finish * 100
         * / fileLength.
         */
        long finish;
        /**
         * Last percentage shown, so the notification is only updated when the whole-number percent
         * rises.
         */
        long oldp;
        SharedPreferences.OnSharedPreferenceChangeListener sli;


        /**
         * Loads the Last-Modified value saved by a previous run for this cast link, so
         * doInBackground can decide whether a partial file may be resumed.
         */
        public DownloadTask(DownloadWrok downloadWrok,Context context, File targetFile, String downlink, String codeID) {

            mContext = context;
            mTargetFile = targetFile;
            worker = downloadWrok;
            pref=new GetPref(mContext);
            cast_link=codeID;
            lastModified=pref.getLastT(cast_link);
            isfirst=true;
            isuni= MDetect.INSTANCE.isUnicode();

            pref.getPrefs().registerOnSharedPreferenceChangeListener(this);
            Tl.el("Calling","DownloadTask Obj");

        }


        /**
         * Reports the finished download to the server asynchronously with Retrofit, sending the
         * user, password, phone and video id; a successful reply is only read as UTF-8 and logged,
         * and a failure cancels the call if it is not already cancelled.
         */
        public void postDlResult(){
            Tl.el("Report","DL id is "+pref.getDlVid(cast_link)+"  !!!!!!!!!");
            addresInterface = ServerCall.getClient().create(ApiInterface.class);

            postDownload = addresInterface.sentDownload(new DLReport(MainActivity.getAdUser(),MainActivity.getAdPswd(),pref.getPhone(),pref.getDlVid(cast_link)));
            postDownload.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    ResponseBody body =response.body();
                    if (response.isSuccessful()) {

                        try {
                            String reply=new String(body.bytes(),"UTF-8");
                            reply.trim();

                            Tl.el("RealLink!!!!", reply);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if(call!=null){
                        if (!call.isCanceled()) {
                            call.cancel();
                        }


                    }



                }
            });
        }



        /**
         * Returns null on success or an early finish, and the exception's toString on failure;
         * only sUrl[0] is used. Any exception, including a missing Content-Length or a bad
         * response, lands in the catch block, which stores progress and then retries or cancels
         * the work.
         */
        protected String doInBackground(String... sUrl) {
            Tl.el("Calling","Calling DoInbAckgroudn!!111!");
            String s=null;
           // Registered again here in addition to the constructor, so the task still hears
           // work_status changes when this method is entered.
           pref.getPrefs().registerOnSharedPreferenceChangeListener(this);

            OutputStream output=null;

            InputStream input = null;

            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                if(connection==null)
                {
                    throw new Exception();
                }

                if (connection != null) {
                    connection.setDoInput(true);
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // Asks for an unencoded body so Content-Length matches the bytes written to
                    // disk; a gzip body would make the file length never equal total.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.setRequestMethod("GET");
                }
                Tl.el("UrlIs!!! ", sUrl[0]);
                // Reading a header sends the request; a missing Content-Length gives
                // parseLong(null), which throws a NumberFormatException handled by the catch
                // block.
                total=Long.parseLong(connection.getHeaderField("Content-Length"));
                // Stores the size only once, while the saved value is still 0.
                if(pref.getDlFileSize(cast_link)==0){
                    pref.setDlFileSize(cast_link,total);
                }
                // Three cases: the file is complete, the file is partial (resume or restart), or
                // the file does not exist (create it).
                if(mTargetFile.exists()){

                    // E.g. total 50000000 and a 50000000-byte file: onPostExecute marks the task
                    // as 100 and stopped, and nothing is read; the finally block still
                    // disconnects.
                    if(mTargetFile.length()==total){
                        onPostExecute(null);
                        return null;
                    }else{
                        // getLastModified returns 0 when the server sends no Last-Modified header,
                        // so if neither run had a value both are 0 and the resume goes ahead.
                        long lst = connection.getLastModified();

                        // lastModified is the value saved with setLastT by the last run. The file
                        // is resumed only while the server's Last-Modified still equals it.
                        if (lastModified == lst) {
                            // part file is still current - proceed
                            downloaded = mTargetFile.length();
                             // A second connection is opened because the first one has already
                             // sent its request, and a Range header cannot be added to it.
                             connection = (HttpURLConnection) url.openConnection();
                           if( connection==null)
                           {
                               throw new Exception();
                           }
                            // Http connection for downloading the rest of the file
                            if (connection != null) {
                                connection.setDoInput(true);
                                connection.setConnectTimeout(30000);
                                connection.setReadTimeout(30000);
                                connection.setRequestMethod("GET");
                                // E.g. 20000000 bytes on disk and total 50000000 gives
                                // "bytes=20000000-50000000".
                                connection.setRequestProperty("Range", "bytes=" + downloaded + "-" + total);
                            }
                            pref.setLastT(cast_link,lastModified);
                            // A server that ignores the Range answers 200 with the whole file, which
                            // then replaces the part on disk. Otherwise append mode keeps the bytes
                            // already on disk, and the 206 response continues from byte "downloaded".
                            if(connection.getResponseCode()==HttpURLConnection.HTTP_OK) downloaded=0;
                            output=new FileOutputStream(mTargetFile,downloaded>0);
                        } else {
                            // last modified changed - need to download the whole file
                            lastModified = lst;
                            pref.setLastT(cast_link,lastModified);
                             // Without the append flag, FileOutputStream truncates the stale part
                             // file.
                             output=new FileOutputStream(mTargetFile);
                        }
                    }



                }
                else{
                    if(connection==null)
                    {
                        throw new Exception();
                    }
                    else{
                        // Creates the file and saves the server's Last-Modified value so a later
                        // run can check whether a partial file is still current.
                        mTargetFile.createNewFile();
                        if (connection != null) {
                            lastModified=connection.getLastModified();
                        }

                        pref.setLastT(cast_link,lastModified);
                        output=new FileOutputStream(mTargetFile);
                    }
                }



                int resp=0;
                if(connection==null)
                {
                    throw new Exception();
                }

                if (connection != null) {
                   try{
                        // If the status cannot be read, resp stays 0 and the copy loop below is
                        // skipped.
                        resp = connection.getResponseCode();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
                }
                // Uses the full size from the first response, so on a resume the percentage counts
                // the whole file rather than the remaining range.
                fileLength=total;
                if(connection==null)
                {
                    throw new Exception();
                }
                if (connection != null) {
                    input = connection.getInputStream();
                }


                // Only 200 or 206 bodies are copied; any other status goes straight to closing the
                // streams.
                if (resp == HttpURLConnection.HTTP_OK || resp == HttpURLConnection.HTTP_PARTIAL) {
                byte[] data = new byte[4096];


                int count;
                 // Starts at the resumed offset; e.g. 20000000 bytes already on disk of 50000000,
                 // after one 4096-byte chunk finish is 20004096 and the percent is 40.
                 finish = downloaded;



                    while ((count = input.read(data)) != -1) {
                        finish += count;

                        if(fileLength>0){

                            // Long arithmetic keeps finish * 100 from overflowing an int on large
                            // files before it is cast to a 0–100 percent.
                            onProgressUpdate((int) (finish * 100 / fileLength));
                        }else{
                            // A zero or negative length cannot give a percent, so the task is
                            // finished with an error toast.
                            onPostExecute("Video Is Not Available");
                        }
                        // A chunk is written only when the running count passes what the file
                        // already holds, e.g. file at 20000000 and finish now 20004096; otherwise
                        // onPostExecute is called.
                        if(finish>mTargetFile.length()){
                            output.write(data, 0, count);
                        }
                        else{
                            onPostExecute(null);
                        }


                    }
}

                // Closes the streams after the loop; the finally block closes them again and also
                // disconnects.
                try {
                    output.close();
                    if(input!=null)
                    input.close();
                } catch (IOException ignored) {
                }



            } catch (Exception e) {

                    // With no stored link for this cast link, all WorkManager work for it is
                    // cancelled.
                    if (TextUtils.isEmpty(pref.getDllink(cast_link))) {

                        WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                        WorkManager.getInstance().cancelUniqueWork(cast_link);
                    }
                    // A status still at "start" means neither the user nor completion stopped the
                    // task, so the same URL, id and path are handed to RefreshScheduler for
                    // another attempt; otherwise the work is cancelled and the task stops
                    // listening to preferences.
                    if(pref.getWorkStaus(cast_link).equalsIgnoreCase("start")){
                         RefreshScheduler.requestDownload(sUrl[0], cast_link, mTargetFile.getAbsolutePath(), mContext);

                    }else{
                        WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                        WorkManager.getInstance().cancelUniqueWork(cast_link);
                        pref.getPrefs().unregisterOnSharedPreferenceChangeListener(this);

                    }
                    Log.e("Downlod!!!!" + cast_link, "ERRor Error ERror " + e.getMessage());
                    if (input != null)
                        try {
                            input.close();

                        } catch (IOException ignored) {
                            ignored.printStackTrace();
                        }

                    // Saves how far the download got, e.g. 30000000 of 50000000 stores "60" as the
                    // total, status and progress, and the next onPreExecute starts its bar from
                    // the total.
                    if(fileLength>0){
                        pref.setDlTotal(cast_link,String.valueOf(finish * 100 / fileLength));
                        pref.setDlstatus(cast_link,String.valueOf(finish * 100 / fileLength));
                        pref.setDlprogress(cast_link,String.valueOf(finish * 100 / fileLength));
                    }


                    // The exception is thrown and caught at once only to print a stack trace; the
                    // original exception's message is then logged as a Firebase Analytics event
                    // name, and its text becomes the return value.
                    try {
                        throw new Exception();
                    } catch (Exception exe) {
                        exe.printStackTrace();
                        FirebaseAnalytics firebaseAnalytics= FirebaseAnalytics.getInstance(mContext);
                        firebaseAnalytics.logEvent(e.getMessage(),null);
                        s = e.toString();

                    }

            } finally {

                // Runs on every path, including the early return for a complete file, so streams
                // are closed and the connection is dropped.
                try {
                    if (output != null)
                        output.close();

                    if (input != null)
                        input.close();

                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }


            }


            return s;



        }
        /**
         * Same test as the outer hasConnect, with the result also logged.
         */
        public boolean hasConnect() {
            ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean ps= info != null && info.isAvailable() && info.isConnected();
            Tl.el("NetLog","!!!!!!!    "+String.valueOf(ps));
            return ps;
        }


        /**
         * Prepares the notification and then runs the whole download by calling doInBackground at
         * the end. getBitmap fetches the poster on this thread; if it returns null, Glide loads it
         * asynchronously, and unless that result has arrived by the time the builder is set up,
         * setLargeIcon makes a second getBitmap attempt.
         */
        protected void onPreExecute(String urls) {

            Tl.el("Calling","Calling preExxecueteecuert!!!!");
            bitmap=getBitmap(pref.getDposter(cast_link));
            if(bitmap==null){

                Glide.with(mContext).asBitmap().load(pref.getDposter(cast_link)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmap=resource;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });


            }
            // Set before the download starts; the catch block of doInBackground retries only while
            // this value is still "start".
            pref.setWorkStaus(cast_link,"start");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("show","d");
            // Tapping opens MainActivity with show=d; request code 0 with FLAG_ONE_SHOT, so the
            // intent can be used once.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0 , intent, PendingIntent.FLAG_ONE_SHOT);

            notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // This local CHANNEL_ID shadows the outer constant; the channel id comes from
            // resources.
            String CHANNEL_ID = mContext.getResources().getString(R.string.default_notification_channel_id);

            // Starts the bar at the saved total; Integer.parseInt throws if that stored string is
            // not a number.
            notificationBuilder = new NotificationCompat.Builder(mContext,CHANNEL_ID)
                    .setPriority(Notification.PRIORITY_MAX )

                    .setProgress(100,Integer.parseInt(pref.getDlTotal(cast_link)),false)
                    .setContentTitle(isuni ? Rabbit.zg2uni(pref.getDtitle(cast_link)):pref.getDtitle(cast_link) )
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap==null ? getBitmap(pref.getDposter(cast_link)) :bitmap)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pendingIntent)


                    .setAutoCancel(true);
            // A download already recorded as "100" is shown full with the completion text.
            if(pref.getDlStatus(cast_link).equalsIgnoreCase("100")){
                notificationBuilder.setProgress(100,100,false);
                notificationBuilder.setContentText(isuni? Rabbit.zg2uni(pref.getDtitle(cast_link)+" \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038") :
                        (pref.getDtitle(cast_link)+" \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038"));
                // Using the cast link as the notification id lets every later notify for this
                // download replace the same notification.
                notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());

            }else{
                notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());

            }







            // Runs the download synchronously, so onPreExecute returns only when the transfer has
            // ended.
            doInBackground(urls);

        }

        /**
         * progress[0] is the percent computed by the read loop; the notification and preferences
         * are updated only when the recomputed percent rises above oldp, e.g. 40 to 41, while
         * postProgress and the completion check run on every call.
         */
        protected void onProgressUpdate(Integer... progress) {
            // A missing connection only prints a stack trace; the update goes ahead.
            if (connection == null) {
                try {
                    throw new Exception();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The only caller in the read loop makes this call only when fileLength > 0, so the
            // division is safe there.
            long updateProg = finish * 100 / fileLength;
            if(oldp<updateProg){
                if(progress[0]<=100){

                    if(  updateProg-oldp>=1 || isfirst){

                        isfirst=false;

                        // A user stop is seen here at the next percent step: the connection is
                        // dropped, the listener removed and the work cancelled, so no progress is
                        // written for that step.
                        if(pref.getWorkStaus(cast_link).equalsIgnoreCase("stop")) {
                            if (this.connection != null) {
                                this.connection.disconnect();
                                this.connection = null;
                            }
                            pref.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
                            WorkManager.getInstance().cancelUniqueWork(cast_link);
                            WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                            Tl.el("WTT","Stopoing !!!!!");
                        }

                        else{
                            Tl.el("WTT","Resunmmig !!!!!");
                            // Stores the percent as a string and shows it as text, e.g. "57%".
                            pref.setDlTotal(cast_link,String.valueOf(progress[0]));
                            pref.setDlprogress(cast_link,String.valueOf(progress[0]));
                            notificationBuilder.setProgress(100,progress[0],false);
                            notificationBuilder.setContentText(progress[0]+"%");
                            notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());
                            Intent intent = new Intent("Download_Pause");
                            intent.putExtra("id",cast_link);

                            intent.putExtra("value",String.valueOf(progress[0]));

                        }
                    }



                    // Remembers the current percent so the next notification update waits for a
                    // higher value.
                    oldp=finish * 100 / fileLength;}
            }


            // Posted on every call, so the on-screen MB counter moves even between whole-percent
            // steps.
            postProgress(progress[0]);
            // Done when the file on disk matches the full size or the percent reaches 100; the
            // task then marks itself finished, reports to the server and points the notification
            // at the local file for playback.
            if (mTargetFile.length() == total || progress[0] >= 100) {

                pref.setDlTotal(cast_link,"100");
                pref.setDlstatus(cast_link,"100");

                pref.setWorkStaus(cast_link,"stop");
                // Asynchronous; the completion notification below does not wait for the server
                // reply.
                postDlResult();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("title_string",pref.getDtitle(cast_link));
                intent.putExtra("link",pref.getDllink(cast_link));
                intent.putExtra("describtion", pref.getDdetail(cast_link));

                intent.putExtra("epiDate","");
                intent.putExtra("cast_link",cast_link);
                intent.putExtra("vthumb", pref.getDEpiImg(cast_link));
                intent.putExtra("tube","");
                intent.putExtra("file",mTargetFile.getPath());
                intent.putExtra("chid", cast_link);
                intent.putExtra("play_link",mTargetFile.getPath());
                intent.putExtra("tittle", pref.getDtitle(cast_link));
                intent.putExtra("id", cast_link);


                // Its own request code, so the ongoing intent (code 0, same activity) is not handed
                // back with its old extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, Integer.parseInt(cast_link) , intent, PendingIntent.FLAG_ONE_SHOT);
                notificationBuilder.setContentIntent(pendingIntent);

                notificationBuilder.setProgress(100, 100, false);
                // The completion text is built from the stored file name plus a fixed suffix,
                // converted when isuni is true.
                String j= pref.getDfile(cast_link)+" \u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038";
                notificationBuilder.setContentText(isuni? Rabbit.zg2uni(j) : j);
                notificationManager.notify(Integer.parseInt(cast_link), notificationBuilder.build());

                int finalProgress = 0;
                try {

                    finalProgress = progress[0];


                } catch (Exception e) {

                }
                // Records the final percent for this cast link in the shared StateData.fileMap.
                StateData.fileMap.put(cast_link, String.valueOf(finalProgress));
                // Applies the same final status writes and work cancellation as an early finish.
                onPostExecute(null);
            }
        }

         /**
          * Converts bytes to whole MB by integer division by 1048576; e.g. 26214400 of 52428800
          * bytes gives "25/50MB". Above 10000 MB both values are divided by 1024 again, e.g. 6000
          * of 12000 MB gives "5/11GB".
          */
         public void  postProgress(int progress){
            long fileMb=fileLength/1048576;
            long downMb=finish/1048576;
            String fileLen = "MB";
             if(fileMb>10000){
                 fileLen="GB";
                 fileMb=fileMb/1024;
                 downMb=downMb/1024;
             }

            String status=String.valueOf(downMb)+"/"+String.valueOf(fileMb)+fileLen;

            DataRepo.progressData.postValue(new Progress(cast_link,status,String.valueOf(progress)));

        }

        /**
         * Marks the download finished whatever the outcome: the reached percent is written first
         * and then overwritten with 100. A non-null result is shown as an error toast. The builder
         * is set to 100% here, but the notification itself is only refreshed by a later notify.
         */
        protected void onPostExecute(String result) {
            if(fileLength>0){
                pref.setDlTotal(cast_link,String.valueOf(finish * 100 / fileLength));
            }
            if (result != null)
                Toast.makeText(mContext, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039: " + result, Toast.LENGTH_LONG).show();
            pref.setDlTotal(cast_link,String.valueOf(100));
            pref.setDlstatus(cast_link,"100");
            pref.setDlprogress(cast_link,"100");


            notificationBuilder.setProgress(100,100,false);
            notificationBuilder.setContentText("100%");
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

            // Setting "stop" also triggers onSharedPreferenceChanged on this task, which cancels
            // the same work.
            pref.setWorkStaus(cast_link,"stop");
            WorkManager.getInstance().cancelUniqueWork(cast_link);
            WorkManager.getInstance().cancelAllWorkByTag(cast_link);
        }

        /**
         * Blocking fetch on the calling thread; returns null on any exception, including a null or
         * malformed path, and also when BitmapFactory cannot decode the stream.
         */
        public Bitmap getBitmap(String path) {
            URL ul = null;
            HttpURLConnection connection = null;
            try {
                ul = new URL(path);
                connection = (HttpURLConnection) ul.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream is = connection.getInputStream();
                return BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }

            }
            return null;
        }

        /**
         * Fires for any key containing "work_status", including those of other downloads, but
         * always re-reads this task's own key, cast_link + "work_status": "stop" cancels this cast
         * link's work, and "try" only prints a stack trace.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if(key.contains("work_status")){
                if(sharedPreferences.getString(cast_link+"work_status","").equalsIgnoreCase("stop")){
                    Tl.el("WLKNOW","WL!!!!!Stoppoing");
                    WorkManager.getInstance().cancelAllWorkByTag(cast_link);
                    WorkManager.getInstance().cancelUniqueWork(cast_link);


                }if(sharedPreferences.getString(cast_link+"work_status","").equalsIgnoreCase("try")) {

                    Tl.el("WLKNOW", "WL!!!!!Starting");
                    try {
                        throw new Exception();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

        }
    }
}
