/*
 * Builds and posts rich notifications from a list of NotiResponse items. doWork only sets the
 * application context and the GetPref helper, and prepareNotiData reads both, so doWork must have
 * run on the same instance first. prepareNotiData walks the items, downloads each item's main
 * image and its slide images over blocking HTTP, and adds one child view per slide to the flipper
 * of a custom layout. After the last slide it stores the item id in preferences and calls
 * sendNotification. sendNotification builds the notification on the custom channel, posts it under
 * the item id, and cancels WorkManager work named or tagged with that id plus "n".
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
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.Detail;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.Model.NotiResponse;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.tools.Tl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class NotiShowWork extends Worker {
    /**
     * Set only by doWork; prepareNotiData and the calls it makes depend on it.
     */
    Context context;
    GetPref getPref;
    /**
     * Highest item id stored so far by this instance; an int field starts at 0, so the first
     * positive id is always stored.
     */
    int maxNotiId;
    /**
     * Main picture of the item being processed. It is kept across items, so when an item's image
     * download fails, the previous item's picture is used, or null for the first item.
     */
    Bitmap mainBitmap;
    public NotiShowWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The context and preferences set here are what prepareNotiData relies on.
        this.context=getApplicationContext();
        getPref =new GetPref(context);
        // Success means WorkManager will not retry this request.
        return Result.success();
    }
    /**
     * bodys and tittles are not read. Each item needs a non-null slide list; an item whose list is
     * empty adds no slide, so it is never posted and its id is not stored. Image loading blocks,
     * so this must run off the main thread.
     */
    public void prepareNotiData(ArrayList<NotiResponse> nResponse,String bodys,String tittles) {
        for(int i=0;i< nResponse.size();i++) {
            NotiResponse nResponseChild = nResponse.get(i);
            ArrayList<String> slideImage = new ArrayList<>();
            slideImage.clear();
            slideImage.addAll(nResponse.get(i).getSlideImage());
            // One etm_noti layout per item collects that item's slides.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.etm_noti);
            contentView.setTextViewText(R.id.textViewTitle, nResponseChild.getTitle());
            contentView.setTextViewText(R.id.textViewDesc, nResponseChild.getDescription());
            try {
                // Any failure here, including a malformed or empty URL, is only logged and leaves
                // mainBitmap unchanged.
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
            for(int s=0;s<slideImage.size();s++){
                RemoteViews contentViewChild = new RemoteViews(context.getPackageName(), R.layout.noti_child);
                // A blank slide URL shows the item's main picture.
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

                // Each slide opens Detail with the item's content fields as extras.
                Intent intent=new Intent(context, Detail.class);
                final NotiResponse.Content contents =nResponseChild.getContent();
                intent.putExtra("name",contents.getTitle());
                intent.putExtra("img_detail",contents.getDetailTopBanner());
                intent.putExtra("descString",contents.getDescription());
                intent.putExtra("date","");
                intent.putExtra("parama",contents.getContentId());
                intent.putExtra("poster",contents.getHomePosterImg());
                // cost is pay when the pay-per-view flag is "1" in any case, otherwise free; for
                // example "0" gives free.
                intent.putExtra("cost",contents.getIsPayPerView().equalsIgnoreCase("1")?"pay":"free");
                intent.putExtra("price",contents.getPrice());
                intent.putExtra("cpid",contents.getCpId());
                intent.putExtra("tr",contents.getTrailerLink());
                intent.putExtra("actor",contents.getActorList());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The item id as request code keeps one PendingIntent, with its own extras, per
                // notification; its slides share it.
                PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(nResponseChild.getId()), intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                // Both the click PendingIntent and the fill-in intent go on the slide image; the
                // fill-in is merged into the template set on the flipper.
                contentViewChild.setOnClickPendingIntent(R.id.imageView, pIntent);
                contentViewChild.setOnClickFillInIntent(R.id.imageView, intent);
                // Slides are appended in list order, so the flipper shows them in that order.
                contentView.addView(R.id.viewFlipper, contentViewChild);

                // Posting waits for the last slide so every slide is already in the flipper.
                if(s==slideImage.size()-1){
                    boolean hasChild=true;
                    // Only the last URL decides the style: slides ["x", ""] give hasChild false
                    // and a plain big picture, while ["", "x"] give true and the custom flipper.
                    if(TextUtils.isEmpty(slideImage.get(s))){
                        hasChild=false;
                    }
                    else
                        hasChild=true;

                    //add for let next noti show
                    int notiId=Integer.parseInt(nResponse.get(i).getId());
                    // Only a larger id is saved: ids 12, 9, 15 in one pass store 12, then 15. A
                    // non-numeric id throws NumberFormatException and ends the call.
                    if (maxNotiId<notiId){
                        getPref.setNotId(String.valueOf(notiId));
                        maxNotiId=notiId;
                    }
                    // The last slide's PendingIntent becomes the flipper's template.
                    contentView.setPendingIntentTemplate(R.id.viewFlipper, pIntent);

                    // Passes the main picture and the item's own title; the custom layout is
                    // passed whether or not it ends up used.
                    sendNotification(context,nResponse.get(i),nResponse.get(i).getDate(),mainBitmap,nResponseChild.getTitle(),contentView,hasChild);
                }
            }

        }

    }

    /**
     * date and playSound are not read; hasSlides picks the custom flipper layout over a
     * plain big picture.
     */
    public static void sendNotification(final Context context, NotiResponse result, String date, Bitmap bitmap, String title, RemoteViews contentView, Boolean hasSlides) {
        Boolean playSound = result.getSound().equalsIgnoreCase("1");
        String body = result.getDescription();
        String image = result.getImage();
        String caption = result.getTitle();
        // Tapping the notification body opens Detail with the same extras the slides carry.
        Intent intent=new Intent(context, Detail.class);
        final NotiResponse.Content content =result.getContent();
        intent.putExtra("name",content.getTitle());
        intent.putExtra("img_detail",content.getDetailTopBanner());
        intent.putExtra("descString",content.getDescription());
        intent.putExtra("date","");
        intent.putExtra("parama",content.getContentId());
        intent.putExtra("poster",content.getHomePosterImg());
        intent.putExtra("cost",content.getIsPayPerView().equalsIgnoreCase("1")?"pay":"free");
        intent.putExtra("price",content.getPrice());
        intent.putExtra("cpid",content.getCpId());
        intent.putExtra("tr",content.getTrailerLink());
        intent.putExtra("actor",content.getActorList());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This uses the same request code as the slides. FLAG_UPDATE_CURRENT replaces the extras
        // of an existing matching PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(result.getId()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later, the channel's own sound setting applies instead of this one.
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channel id from resources; on Android 8 and later that channel must already exist or the
        // notification is not shown.
        String channel = context.getResources().getString(R.string.custom_channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
        // The second setContentTitle overrides the title argument with the item's title.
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

        if (hasSlides) {
            builder.setCustomBigContentView(contentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }

        // A null manager skips both posting and cancelling.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            String[] slideImage=new String[]{"http://myanmargoal.com/newsimages/news/599294f605cc4.jpg","http://myanmargoal.com/newsimages/news/59928983c10d5.jpg","http://myanmargoal.com/newsimages/news/5991541c5b784.jpg"};
            // The item id is the notification id, so a later item with the same id replaces this
            // notification.
            notificationManager.notify(Integer.parseInt(result.getId()), builder.build());
            // Both the unique work name and the tag are cancelled; for example, item id "42"
            // cancels work named or tagged "42n".
            WorkManager.getInstance().cancelUniqueWork(result.getId() + "n");
            WorkManager.getInstance().cancelAllWorkByTag(result.getId() + "n");
        }
    }
}
