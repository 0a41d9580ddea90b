/*
 * Checks for new notifications and posts them. doWork, run by the periodic noti work, calls
 * readNoti only when the stored getCanNoti flag is true. It returns success at once, since
 * readNoti sends its Retrofit request asynchronously. A successful, non-empty reply goes to
 * DlTask, an AsyncTask whose background step walks every item. For each item it downloads the main
 * and slide images, fills a custom flipper layout, advances the stored notification id to the
 * highest one seen, and calls the static sendNotification to post it. getBitmap is a separate
 * download helper that returns null on failure.
 */
package com.obnetro.shwestream.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.Detail;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.Model.NotiResponse;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.postmodel.NotiPost;
import com.obnetro.shwestream.tools.Tl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowNoti extends Worker {
    int count=0;
    public static RemoteViews contentView;
    Context context;
    Bitmap bitmap;

    ApiInterface apiInterface,serviceInterface,heInterface;
    GetPref pref;
    Call<ArrayList<NotiResponse>> callNoti=null;

    public ShowNoti(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // readNoti passes this context on to DlTask and the notifications.
        this.context=getApplicationContext();
        // Switched off in ServiceRequest: nothing is fetched or posted.
        if (new GetPref(context).getCanNoti()) readNoti(context);

        return Result.success();
    }
    public void readNoti(Context context) {
        pref=new GetPref(context);
        int n=Integer.parseInt(pref.getNotiId());
        heInterface = HeCall.getClient().create(ApiInterface.class);
        // The request carries ApiCall.getHeUser(), ApiCall.getVasPsw() and the stored notification
        // id, which DlTask advances after posting.
        callNoti = heInterface.callNoti(new NotiPost(ApiCall.getHeUser(), ApiCall.getVasPsw(),pref.getNotiId()));
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which is where AsyncTask.execute is meant to be called.
        callNoti.enqueue(new Callback<ArrayList<NotiResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<NotiResponse>> call, Response<ArrayList<NotiResponse>> response) {
                ArrayList<NotiResponse> nResponse = response.body();
                if (response.isSuccessful()) {
                    // A null or empty body posts nothing and leaves the stored id as it was.
                    if (nResponse != null && !nResponse.isEmpty()) {
                        // The whole list goes to DlTask; the image URLs passed to execute are not
                        // read by doInBackground.
                        new DlTask(context,nResponse,nResponse.get(0).getDescription(),nResponse.get(0).getTitle()).execute(nResponse.get(0).getImage(),nResponse.get(0).getImage());
                    }
                } else {
                    Tl.el("Noti" , "NotiResponse USUCCESSFULL !!!!!!!!!!!");
                }
            }
            @Override
            public void onFailure(Call<ArrayList<NotiResponse>> call, Throwable t) {
                // The failure is only logged; nothing is retried here, and doWork has already
                // returned success.
                if(call!=null&&!call.isCanceled()){
                    call.cancel();
                }
                Tl.el("Noti" , "NotiResponse FAILURE !!!!!!!!!!!");
                Tl.el("noti" , t.getMessage());
            }
        });

    }
    /**
     * Builds the tap intent, the notification and its style from one item. When the item has no
     * content, or its content has no title, a tap opens MainActivity with no extras and no flags.
     * Otherwise it opens Detail with the content fields. date is not read.
     */
    public static void sendNotification(final Context context, NotiResponse result, String date, Bitmap bitmap, String title, RemoteViews contentView, Boolean hasSlides) {
        Boolean playSound = result.getSound().equalsIgnoreCase("1");
        String body = result.getDescription();
        String image = result.getImage();
        String caption = result.getTitle();
        Intent intent=new Intent(context, Detail.class);
        final NotiResponse.Content content =result.getContent();
        if(content==null||content.getTitle()==null){
            intent=new Intent(context,MainActivity.class);
        }
        else{
            intent.putExtra("name",content.getTitle());
            intent.putExtra("img_detail",content.getDetailTopBanner());
            intent.putExtra("descString",content.getDescription());
            intent.putExtra("date","");
            intent.putExtra("parama",content.getContentId());
            intent.putExtra("poster",content.getHomePosterImg());
            // cost is pay for a pay-per-view flag of "1" in any case, otherwise free.
            intent.putExtra("cost",content.getIsPayPerView().equalsIgnoreCase("1")?"pay":"free");
            intent.putExtra("price",content.getPrice());
            intent.putExtra("cpid",content.getCpId());
            intent.putExtra("tr",content.getTrailerLink());
            intent.putExtra("actor",content.getActorList());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        // The item id as request code keeps one PendingIntent, with its own extras, per notification.
        PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(result.getId()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set on the builder; on Android 8 and later the channel's sound setting is used instead.
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later this channel must already exist for the notification to appear.
        String channel = context.getResources().getString(R.string.custom_channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
        builder.setContentTitle(title)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(caption)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis() + 500)
                .setAutoCancel(true)
                .setContentIntent(pIntent);

        // With slides, the custom layout becomes the expanded view; without them, the main picture
        // is shown as a big picture.
        if (hasSlides) {
            builder.setCustomBigContentView(contentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Posting under the item id replaces any notification already shown for it.
            notificationManager.notify(Integer.parseInt(result.getId()), builder.build());
        }
    }
    /**
     * Downloads and decodes an image, returning null when the URL is bad, the connection fails or
     * the data is not a decodable image. The stream is closed by try-with-resources, and an opened
     * connection is disconnected in the finally block.
     */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
    public void listent(){
    }

    /**
     * Runs prepareNotiData on a background thread; its results go out as posted notifications, not
     * through the return value.
     */
    public static class DlTask extends AsyncTask<String, String , RemoteViews> {
        private String bodys;
        private String tittles;
        Context context;
        Bitmap mainBitmap;
        /**
         * Preferences where the highest posted id is saved.
         */
        GetPref getPref;
        PendingIntent pIntent;
        Callable callable;
        /**
         * maxNotiId starts at 0 per task, so the first valid id always gets stored.
         */
        int maxNotiId=0;
        /**
         * Items to post, in the order received; doInBackground reads the first one, so the list
         * must not be empty.
         */
        ArrayList<NotiResponse> notiData;
        public DlTask(Context context, ArrayList<NotiResponse> response, String description, String title) {
            // Neither field is read.
            this.bodys=description;
            this.tittles=title;
            this.context=context;
            this.notiData=response;
            getPref=new GetPref(context);

        }

        /**
         * Any exception, such as one from a non-numeric id, stops the remaining items; items
         * already posted stay posted.
         */
        @Override
        protected RemoteViews doInBackground(String... params) {
            try {

                prepareNotiData(notiData,notiData.get(0).getTitle(),notiData.get(0).getDescription());

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        /**
         * Performs blocking network reads, so it must not run on the main thread; it returns null.
         * For each item it builds the etm_noti layout, loads the main picture, and adds one
         * noti_child slide per URL. On the last slide it saves the id and posts the item.
         */
        @WorkerThread
        public RemoteViews prepareNotiData(ArrayList<NotiResponse> nResponse,String bodys,String tittles) {
            for(int i=0;i< nResponse.size();i++) {
                NotiResponse nResponseChild = nResponse.get(i);
                ArrayList<String> slideImage = new ArrayList<>();
                slideImage.clear();
                // A null slide list counts as no slides.
                if (nResponseChild.getSlideImage() != null) slideImage.addAll(nResponseChild.getSlideImage());
                if (slideImage.isEmpty()) slideImage.add("");
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.etm_noti);
                contentView.setTextViewText(R.id.textViewTitle, nResponseChild.getTitle());
                contentView.setTextViewText(R.id.textViewDesc, nResponseChild.getDescription());
                // A failed main image download is only logged, and mainBitmap keeps the previous
                // item's picture, or null for the first item.
                try {
                    URL url = new URL(nResponse.get(i).getImage());
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    mainBitmap = BitmapFactory.decodeStream(input);
                } catch (Exception e) {
                    Tl.el("ImageNoti",e.getMessage());
                }
                // An item with no slide images gets one empty slide, so it is posted with its main picture.
                for(int s=0;s<slideImage.size();s++){
                    RemoteViews contentViewChild = new RemoteViews(context.getPackageName(), R.layout.noti_child);
                    // A blank URL, including the padded empty slide, shows the main picture.
                    if(TextUtils.isEmpty(slideImage.get(s))){
                        contentViewChild.setImageViewBitmap(R.id.imageView,mainBitmap);
                    }
                    else{
                        try {
                            URL url = new URL(slideImage.get(s));
                            HttpURLConnection connection = (HttpURLConnection) url
                                    .openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);
                            contentViewChild.setImageViewBitmap(R.id.imageView,myBitmap);
                        } catch (Exception e) {
                            // A slide that fails to download falls back to the main picture.
                            contentViewChild.setImageViewBitmap(R.id.imageView,mainBitmap);
                            Tl.el("ImageNoti",e.getMessage());
                        }
                    }

                    Intent intent=new Intent(context,Detail.class);
                    final NotiResponse.Content contents =nResponseChild.getContent();
                    // Items without content, or content without a title, open MainActivity with no
                    // extras.
                    if(contents==null||contents.getTitle()==null){
                        intent=new Intent(context,MainActivity.class);
                    }
                    else{
                        intent.putExtra("name",contents.getTitle());
                        intent.putExtra("img_detail",contents.getDetailTopBanner());
                        intent.putExtra("descString",contents.getDescription());
                        intent.putExtra("date","");
                        intent.putExtra("parama",contents.getContentId());
                        intent.putExtra("poster",contents.getHomePosterImg());
                        intent.putExtra("cost",contents.getIsPayPerView().equalsIgnoreCase("1")?"pay":"free");
                        intent.putExtra("price",contents.getPrice());
                        intent.putExtra("cpid",contents.getCpId());
                        intent.putExtra("tr",contents.getTrailerLink());
                        intent.putExtra("actor",contents.getActorList());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // One is made per slide, with the item id as request code. The slide view
                    // itself gets no click handler; only the last slide's PendingIntent is used,
                    // as the flipper template.
                    PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(nResponseChild.getId()), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    contentView.addView(R.id.viewFlipper, contentViewChild);

                    if(s==slideImage.size()-1){
                        boolean hasChild=true;
                        // The last URL decides the style: for an item with no slides the padded ""
                        // gives false and a plain big picture, while ["", "x"] gives true and the
                        // custom flipper.
                        if(TextUtils.isEmpty(slideImage.get(s))){
                            hasChild=false;
                        }
                        else
                            hasChild=true;

                        //add for let next noti show
                        int notiId=Integer.parseInt(nResponse.get(i).getId());
                        // Only a larger id is written: ids 7, 3, 10 store 7, then 10. The stored
                        // value is what readNoti sends next time.
                        if (maxNotiId<notiId){
                            getPref.setNotId(String.valueOf(notiId));
                            maxNotiId=notiId;
                        }
                        // only content notifications open the detail screen from the flipper
                        if(contents!=null&&contents.getTitle()!=null&&pIntent!=null){
                            contentView.setPendingIntentTemplate(R.id.viewFlipper, pIntent);
                        }
                        // Each item is posted as soon as its last slide is added.
                        sendNotification(context,nResponse.get(i),nResponse.get(i).getDate(),mainBitmap,nResponseChild.getTitle(),contentView,hasChild);
                    }
                }

            }
            // Nothing is returned to onPostExecute, which does nothing with it.
            return null;
        }
        @Override
        protected void onPostExecute(RemoteViews result) {
        }

    }
}
