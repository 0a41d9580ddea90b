/*
 * Turns a JSON list of notification items, passed to this worker as WorkManager input under
 * "noti_data", into posted system notifications. doWork parses the list with Gson, downloads each
 * item's main image, and, when an item has two or more slide images, builds a custom expanded view
 * whose flipper gets one child view per slide; other items get a plain big-picture style.
 * showNotification attaches the tap intent, channel, sound and style, and posts under the item's
 * numeric content id. Both paths write content ids into AppPreferences, the same stored id that
 * ShowNoti sends to the server as request_id.
 */
package com.obnetro.shwestream.notiservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.NotiDetail;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.etmexoplayer.DebugLog;
import com.obnetro.shwestream.k.ContentItem;
import com.obnetro.shwestream.tools.AppPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Its doWork runs synchronously on WorkManager's background thread, which is why the blocking
 * image downloads inside it do not run on the main thread.
 */
public class NotiWork extends Worker {

    public NotiWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /**
     * Fetches url with a plain GET and decodes the body into a Bitmap. Any failure yields null: a
     * malformed URL, an HTTP error status that makes getInputStream throw, or an I/O error.
     * BitmapFactory also returns null for bytes it cannot decode. The stream is closed by
     * try-with-resources, and the connection is disconnected in finally on every path.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);

            connection = (HttpURLConnection) url1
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
            if (connection != null) {
                connection.disconnect();
            }
        }

    }


    /**
     * Builds and posts one notification for noti. bitmap is the large icon and, when isChild is
     * false, also the big picture; smallView is used only when isChild is true. The content id
     * must parse as an int, because it is both the PendingIntent request code and the notification
     * id; a non-numeric id throws NumberFormatException out through doWork.
     */
    private void showNotification(Context context, ContentItem noti, String image, Bitmap bitmap, String message, RemoteViews smallView, Boolean isChild) {


        DebugLog.log("ParseNoti>>>", image + "  \n\n " + noti.getImage() + noti.getDate() + noti.getContentId() + noti.getDescription());
        AppPreferences appPreferences = new AppPreferences(context);
        // Stores this item's content id on every call, after any write doWork made for the same
        // item, so the last item shown sets the final stored id.
        appPreferences.setNotiId(noti.getContentId());


        String soundStatus = noti.getSound();
        if (soundStatus.equalsIgnoreCase("1")) {
        }
        String notiMessage = noti.getDescription();
        String img = noti.getImage();
        String title = noti.getTitle();
        DebugLog.log("NotiMessage", notiMessage);


        Intent intent = new Intent(context, MainActivity.class);
        String localNotiId = noti.getContentId();
        // A non-null title opens MainActivity with the item's fields as extras; otherwise
        // NotiDetail opens with only the "noti" flag.
        if (noti.getTitle() != null) {
            intent.putExtra("name", noti.getTitle());
            intent.putExtra("img_detail", noti.getImage());
            intent.putExtra("descString", noti.getDescription());
            intent.putExtra("date", "");
            intent.putExtra("noti", "y");
            intent.putExtra("notiid", localNotiId);
        } else {
            intent = new Intent(context, NotiDetail.class);
            intent.putExtra("noti", "y");
        }
        // The content id as request code keeps one PendingIntent, with its own extras, per
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(noti.getContentId()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.custom_channel));

        // The timestamp is set half a second ahead of now, and auto-cancel removes the
        // notification once its content intent is tapped.
        builder.setContentTitle(message)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(notiMessage)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis() + 500)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // When isChild is true, the flipper view becomes the expanded layout and the collapsed
        // view keeps the standard title and text. When it is false, the item bitmap is shown as
        // the expanded picture.
        if (isChild) {
            builder
                    .setCustomBigContentView(smallView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

        } else {
            builder.setStyle(
                    new NotificationCompat
                            .BigPictureStyle()
                            .bigPicture(bitmap));
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {

            Notification notification = builder.build();
            // Notifying with the content id replaces any notification already shown under the same
            // id, so a resent item updates its notification instead of adding a second one.
            notificationManager.notify(Integer.parseInt(noti.getContentId()), notification);
        }
    }
    /**
     * Expects "noti_data" to hold a JSON array of ContentItem. A missing value or an empty array
     * makes noti.get(0) throw, and so does a non-numeric content id later; in each case the
     * exception leaves doWork before Result.success is returned.
     */
    @Override
    public ListenableWorker.Result doWork() {

        Context context = getApplicationContext();
        getInputData().getString("link");
        getInputData().getString("id");


        String message = getInputData().getString("noti_data");
        String json = message;
        Type listType = new TypeToken<ArrayList<ContentItem>>() {
        }.getType();
        ArrayList<ContentItem> noti;
        // The TypeToken keeps the ArrayList<ContentItem> element type, so Gson builds ContentItem
        // objects rather than generic maps.
        noti = new Gson().fromJson(json, listType);
        Bitmap bitmap = null;
        AppPreferences appPreferences = new AppPreferences(context);
        // Preloads the first item's image. The loop below downloads each item's image again and
        // overwrites this value.
        bitmap = downloadBitmap(noti.get(0).getImage());
        // Highest notification id stored so far in this run
       int maxnoti=0;
        for (int i = 0; i < noti.size(); i++) {
            ContentItem item = noti.get(i);
            DebugLog.log("ParseNoti>>>", item.getTitle()+"  \n"+item.getDescription());
            ArrayList<String> images = new ArrayList<>();

            RemoteViews smallView=null;
            images.clear();
            images.addAll(noti.get(i).getSlideImages());

            // A fresh etm_noti view is made for each item and carries its title and description;
            // slide children are added to its viewFlipper further down.
            smallView = new RemoteViews(context.getPackageName(), R.layout.etm_noti);
            smallView.setTextViewText(R.id.textViewTitle, item.getTitle());
            smallView.setTextViewText(R.id.textViewDesc, item.getDescription());
            // On failure, bitmap keeps its last value. An item whose image fails therefore shows
            // the previous item's image, or, for the first item, the result of downloadBitmap.
            try {
                URL url = new URL(noti.get(i).getImage());

                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                DebugLog.log("ImageNoti", e.getMessage());
            }
            // Only items with two or more slide images get the flipper view. One slide or none
            // goes to the else branch, which posts a big-picture notification with the item
            // bitmap.
            if (images.size() > 1) {
                for (int j = 0; j < images.size(); j++) {
                    DebugLog.log("NotiSlide>>>", images.get(j));
                    RemoteViews smallView1 = new RemoteViews(context.getPackageName(), R.layout.noti_child);
                    // An empty slide URL, or one that fails to load in the catch below, shows the
                    // item's main bitmap instead.
                    if (TextUtils.isEmpty(images.get(j))) {
                        smallView1.setImageViewBitmap(R.id.imageView, bitmap);
                    } else {
                        try {
                            URL url = new URL(images.get(j));

                            HttpURLConnection connection = (HttpURLConnection) url
                                    .openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            Bitmap bitmap1 = BitmapFactory.decodeStream(input);
                            smallView1.setImageViewBitmap(R.id.imageView, bitmap1);
                        } catch (Exception e) {
                            smallView1.setImageViewBitmap(R.id.imageView, bitmap);
                            DebugLog.log("ImageNoti", e.getMessage());
                        }

                    }
                    Intent intent;
                    PendingIntent pendingIntent;
                    boolean isChild=false;

                    ContentItem.ContentDetail contentDetail = item.getContent();
                    // The slide tap target is NotiDetail, carrying the content detail's fields,
                    // when the detail has a title; otherwise it is MainActivity with no extras.
                    // SINGLE_TOP reuses a NotiDetail already on top of its task instead of
                    // stacking another.
                    if (contentDetail != null && contentDetail.getTitle() != null) {
                        intent = new Intent(context, NotiDetail.class);
                        intent.putExtra("name", contentDetail.getTitle());
                        intent.putExtra("img_detail", contentDetail.getDetailTopBanner());
                        intent.putExtra("descString", contentDetail.getDescription());
                        intent.putExtra("date", "");
                        intent.putExtra("parama", contentDetail.getContentId());
                        intent.putExtra("poster", contentDetail.getHomePosterImg());
                        // cost is "pay" only when is_pay_per_view equals "1" ignoring case: "1"
                        // gives "pay" and "0" gives "free".
                        intent.putExtra("cost", contentDetail.getIsPayPerView().equalsIgnoreCase("1") ? "pay" : "free");
                        intent.putExtra("price", contentDetail.getPrice());
                        intent.putExtra("cpid", contentDetail.getCpId());
                        intent.putExtra("tr", contentDetail.getTrailerLink());
                        intent.putExtra("actor", contentDetail.getActorList());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    } else {
                        intent = new Intent(context, MainActivity.class);
                    }
                    // Rebuilt for every slide, but only the intent from the last slide is attached
                    // as the flipper template; the item's content id keeps it apart from other items'.
                    pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(item.getContentId()), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    smallView.addView(R.id.viewFlipper, smallView1);
                    // Every child is added before the notification is posted. The last slide
                    // decides isChild, so an empty last URL switches to big-picture style and the
                    // flipper view is not shown.
                    if (j == images.size() - 1) {
                        appPreferences.setNotiId(noti.get(i).getContentId());
                        if (!TextUtils.isEmpty(images.get(j))) {
                            isChild = true;
                        } else {
                            isChild = false;
                        }
                        // maxnoti starts at 0 each run, so this block writes an id only when it
                        // exceeds every earlier id in the loop. For ids 12, 30 and 25 it writes 12
                        // and 30 and skips 25.
                        int notiId = Integer.parseInt(noti.get(i).getContentId());
                    if(maxnoti<notiId){
                        appPreferences.setNotiId(String.valueOf(notiId));
                        maxnoti=notiId;
                    }

                        // The template is set only when the slide intent targets NotiDetail; items
                        // bound to MainActivity leave the flipper without one.
                        if (contentDetail != null && contentDetail.getTitle() != null && pendingIntent != null)
                            smallView.setPendingIntentTemplate(R.id.viewFlipper, pendingIntent);
                        showNotification(context, noti.get(i), noti.get(i).getDate(), bitmap, noti.get(i).getTitle(), smallView, isChild);
                    }
                }
            } else {
                // Items without a flipper still pass through the same max-id check before posting.
                int notiId = Integer.parseInt(noti.get(i).getContentId());
                if(maxnoti<notiId){
                    appPreferences.setNotiId(String.valueOf(notiId));
                    maxnoti=notiId;
                }
                showNotification(context,noti.get(i),noti.get(i).getDate(),bitmap,noti.get(i).getTitle(),null,false);
            }
        }


        // Reached only when no exception escaped the loop.
        return ListenableWorker.Result.success();
    }
}
