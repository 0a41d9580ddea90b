/*
 * Requests notification items from the server and posts them. doWork calls fetchNoti, which POSTs
 * the API user, the password and the stored notification id as request_id to the "app_noti" path.
 * It reads the whole response, turns it into ContentItem objects with parseNotiJson and hands them
 * to NotiBuildTask. The task downloads images on AsyncTask's background thread, builds a flipper
 * view per item from its slide images, and posts each item through showNotification. It also
 * writes the largest content id it reaches back to AppPreferences, which is the request_id the
 * next fetch sends. fetchNoti catches every exception, so a failed request is only logged and the
 * worker still reports success.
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
import android.os.AsyncTask;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ShowNoti extends Worker {
    Call<ArrayList<ContentItem>> call1 = null;
    int i = 0;
    /**
     * Filled in doWork before fetchNoti runs; all other work happens in the static methods and the
     * nested task.
     */
    Context context;

    public ShowNoti(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /**
     * Runs blocking network I/O on the caller's thread, which is the worker thread when called
     * from doWork. The request body is a JSON object with api_user, api_password and request_id,
     * and the reply must be a JSON array. Every failure, from connecting through parsing to an
     * empty array, is caught and logged, so nothing propagates to the caller.
     */
    public static void fetchNoti(Context context) {

        AppPreferences notiPreferences = new AppPreferences(context);
        // The notification id last written to AppPreferences, sent to the server as request_id.
        String requestId = notiPreferences.getNotiId();
        HttpURLConnection connection = null;
        try {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("api_user", MainActivity.getHeUser());
            jsonObject.addProperty("api_password", MainActivity.getVasPsw());
            jsonObject.addProperty("request_id", requestId);


            String url = MainActivity.getVasUrl() + "app_noti";
            connection = (HttpURLConnection) (new URL(url).openConnection());
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Chunk length 0 lets HttpURLConnection pick its default chunk size, so the body
            // length need not be known in advance.
            connection.setChunkedStreamingMode(0);

            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(jsonObject.toString());

            // flush pushes the buffered JSON onto the connection before getResponseCode completes
            // the request and waits for the reply.
            writer.flush();
            int HttpResult = connection.getResponseCode();
            String line;
            StringBuilder sb = new StringBuilder();
            // getInputStream throws for an HTTP error status, and the outer catch logs it. Lines
            // are joined without separators, which JSON parsing tolerates.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while ((line = in.readLine()) != null) {
                DebugLog.log("keywrite", line);
                sb.append(line);
            }
            try {
                DebugLog.log("NotiData!!!!", "Key is " + sb.toString());

                String notiString = sb.toString();
                notiString = notiString.toString();
                ArrayList<ContentItem> allNotis = parseNotiJson(notiString);
                DebugLog.log("Noti>>>", "NotiParse>>" + allNotis);
                // execute queues the task on AsyncTask's background executor, so fetchNoti returns
                // before any notification is posted. An empty list throws at get(0) here, and then
                // no task starts.
                new NotiBuildTask(context, allNotis, allNotis.get(0).getDescription(), allNotis.get(0).getTitle()).execute("", "", "");
                DebugLog.log("AppHome", new Gson().toJson(allNotis, new TypeToken<ArrayList<ContentItem>>() {
                }.getType()));

            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("NotiError>>>", e.getMessage() + "   " + e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("NotiError>>>", e.getMessage() + "   " + e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }


    /**
     * Each array element needs every key read below, plus a "content" object and a "slide_image"
     * array, or JSONObject.get throws JSONException. Values cast to String must be JSON strings,
     * or a ClassCastException escapes. Values prefixed with "" + accept numbers too, so 5 becomes
     * "5", and a JSON null becomes "null". An empty array yields an empty list.
     */
    public static ArrayList<ContentItem> parseNotiJson(String jsonString) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonString);
        ArrayList<ContentItem> noti = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String isApproved = "" + jsonObject.get("approved");
            String date = (String) jsonObject.get("date");
            String id = (String) jsonObject.get("id");
            String image = (String) jsonObject.get("image");
            String sound = "" + jsonObject.get("sound");
            String title = (String) jsonObject.get("title");
            String description = (String) jsonObject.get("description");
            JSONObject jsonObject1 = (JSONObject) jsonObject.get("content");
            String actorList = (String) jsonObject1.get("actor_list");
            String categoryApproved = (String) jsonObject1.get("approved");
            String categoryId = "" + jsonObject1.get("content_category_id");
            String contentId = (String) jsonObject1.get("content_id");
            String contentType = (String) jsonObject1.get("content_type");
            String cpId = "" + jsonObject1.get("cp_id");
            String descriptionCategory = (String) jsonObject1.get("description");
            String detailTopBanner = (String) jsonObject1.get("detail_top_banner");
            String episodePoster = (String) jsonObject1.get("episode_poster");
            String homePosterImg = (String) jsonObject1.get("home_poster_img");
            String homeSliderImg = (String) jsonObject1.get("home_slider_img");
            String isBanner = "" + jsonObject1.get("is_banner");
            String isDownload = "" + jsonObject1.get("is_download");
            String isPayPerView = "" + jsonObject1.get("is_pay_per_view");
            String isSlider = "" + jsonObject1.get("is_slider");
            String price = "" + jsonObject1.get("price");
            String titleCategory = (String) jsonObject1.get("title");
            String trailerLink = (String) jsonObject1.get("trailer_link");
            // The arguments are positional, so their order must match the ContentDetail
            // constructor's parameters.
            ContentItem.ContentDetail contentDetail = new ContentItem.ContentDetail(contentId, title, isApproved, contentType,
                    isDownload, isPayPerView, cpId, price, descriptionCategory,
                    categoryId, isBanner, trailerLink, actorList, homeSliderImg, homePosterImg, episodePoster,
                    detailTopBanner, isSlider);

            JSONArray jsonSlide = jsonObject.getJSONArray("slide_image");
            ArrayList<String> images = new ArrayList<>();

            for (int i2 = 0; i2 < jsonSlide.length(); i2++) {
                // toString keeps string entries as they are and turns numbers into their text.
                images.add(jsonSlide.get(i2).toString());
            }
            ContentItem contentItem = new ContentItem(id, date, title, description, contentDetail, image, images, sound, isApproved);
            noti.add(contentItem);

            if (i == jsonArray.length() - 1) {
                return noti;
            }
        }

        return noti;
    }

    /**
     * Always returns success because fetchNoti swallows its failures, so WorkManager never retries
     * a failed fetch. The notifications themselves are posted later, by the task that fetchNoti
     * starts.
     */
    @Override
    public ListenableWorker.Result doWork() {
        context = getApplicationContext();
        fetchNoti(context);

        return ListenableWorker.Result.success();
    }

    /**
     * Posts one notification for noti under its content id. The id must parse as an int because it
     * is also the PendingIntent request code; a non-numeric id throws NumberFormatException into
     * buildViews, where doInBackground catches it. Tapping opens MainActivity with the content
     * detail's fields plus "noti" and "notiid", or NotiDetail with only "noti" when the detail has
     * no title.
     */
    public static void showNotification(Context context, ContentItem noti, String image, Bitmap bitmap, String message, RemoteViews smallView, Boolean isChild) {
        String soundStatus = noti.getSound();
        if (soundStatus.equalsIgnoreCase("1")) {
        }
        String notiMessage = noti.getDescription();
        String img = noti.getImage();
        String title = noti.getTitle();
        DebugLog.log("NotiMessage", notiMessage);

        Intent intent = new Intent(context, MainActivity.class);
        ContentItem.ContentDetail contentDetail = noti.getContent();

        String localNotiId = noti.getContentId();
        if (contentDetail != null && contentDetail.getTitle() != null) {
            intent.putExtra("name", contentDetail.getTitle());
            intent.putExtra("img_detail", contentDetail.getDetailTopBanner());
            intent.putExtra("descString", contentDetail.getDescription());
            intent.putExtra("date", "");
            intent.putExtra("parama", contentDetail.getContentId());
            intent.putExtra("poster", contentDetail.getHomePosterImg());
            // An is_pay_per_view of "1" in any case maps to "pay"; any other value maps to "free".
            intent.putExtra("cost", contentDetail.getIsPayPerView().equalsIgnoreCase("1") ? "pay" : "free");
            intent.putExtra("price", contentDetail.getPrice());
            intent.putExtra("cpid", contentDetail.getCpId());
            intent.putExtra("tr", contentDetail.getTrailerLink());
            intent.putExtra("actor", contentDetail.getActorList());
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

        // The timestamp is set half a second ahead of now, and auto-cancel clears the notification
        // once it is tapped.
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
        // When isChild is true, the flipper view is the expanded layout; otherwise the item bitmap
        // is the expanded picture.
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
            // A later item with the same content id replaces this notification rather than adding
            // another.
            notificationManager.notify(Integer.parseInt(noti.getContentId()), notification);
        }
    }


    /**
     * Moves the image downloads and notification posting off the thread that calls execute;
     * doInBackground does all of this through buildViews, and onPostExecute ignores the result. An
     * AsyncTask instance executes only once, so maxnoti starts at 0 for each batch.
     */
    public static class NotiBuildTask extends AsyncTask<String, String, RemoteViews> {

        Context context;

        Bitmap bitmap;
        private String description, title;
        ArrayList<ContentItem> notis;
        AppPreferences notiPreferences;

        public NotiBuildTask(Context context, ArrayList<ContentItem> notis, String description, String title) {
            this.description = description;
            this.title = title;
            this.context = context;
            this.notis = notis;
            notiPreferences = new AppPreferences(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        // Highest notification id stored so far by this task
        int maxnoti=0;
        /**
         * Any exception, such as a non-numeric content id, ends the batch: items before it are
         * already posted, the rest are skipped, and null is returned.
         */
        @Override
        protected RemoteViews doInBackground(String... strings) {
            try {
                return  buildViews(notis,notis.get(0).getTitle(),notis.get(0).getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Walks the items in order and posts one notification per item as soon as its views are
         * built; the return value is always null. bitmap is a task field, so an item whose image
         * download fails reuses the image of the item before it, and the first item gets null.
         */
        public RemoteViews buildViews(ArrayList<ContentItem> notis,String title,String description){
            RemoteViews smallView=null;
            Intent intent;
            PendingIntent pendingIntent;
            boolean isChild=false;

            for (int i = 0; i < notis.size(); i++) {
                ContentItem noti=notis.get(i);
                DebugLog.log("ParseNoti>>>", noti.getTitle());
                ArrayList<String> images = new ArrayList<>();

                images.clear();
                images.addAll(notis.get(i).getSlideImages());
                 // A fresh etm_noti view is made for each item and carries its title and
                 // description; slides are added to its viewFlipper below.
                 smallView = new RemoteViews(context.getPackageName(), R.layout.etm_noti);
                smallView.setTextViewText(R.id.textViewTitle, noti.getTitle());
                smallView.setTextViewText(R.id.textViewDesc, noti.getDescription());
                try {

                    URL url = new URL(notis.get(i).getImage());

                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                } catch (Exception e) {
                    DebugLog.log("ImageNoti", e.getMessage());

                }
                // Any slide image, even a single one, takes the flipper path; only an empty slide
                // list posts a plain big-picture notification.
                if (images.size() > 0) {
                    for (int j = 0; j < images.size(); j++) {

                        RemoteViews smallView1 = new RemoteViews(context.getPackageName(), R.layout.noti_child);
                        // An empty slide URL, or one that fails to load in the catch below, shows
                        // the item's main bitmap instead.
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
                        ContentItem.ContentDetail contentDetail = noti.getContent();
                        // When the detail has a title, slides open NotiDetail with the detail's
                        // fields, and SINGLE_TOP reuses a NotiDetail already on top of its task;
                        // otherwise they open MainActivity with no extras.
                        if (contentDetail != null && contentDetail.getTitle() != null) {
                            intent = new Intent(context, NotiDetail.class);
                            intent.putExtra("name", contentDetail.getTitle());
                            intent.putExtra("img_detail", contentDetail.getDetailTopBanner());
                            intent.putExtra("descString", contentDetail.getDescription());
                            intent.putExtra("date", "");
                            intent.putExtra("parama", contentDetail.getContentId());
                            intent.putExtra("poster", contentDetail.getHomePosterImg());
                            intent.putExtra("cost", contentDetail.getIsPayPerView().equalsIgnoreCase("1") ? "pay" : "free");
                            intent.putExtra("price", contentDetail.getPrice());
                            intent.putExtra("cpid", contentDetail.getCpId());
                            intent.putExtra("tr", contentDetail.getTrailerLink());
                            intent.putExtra("actor", contentDetail.getActorList());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        } else {
                            intent = new Intent(context, MainActivity.class);
                        }
                        // The item's content id as request code: its slides share one intent,
                        // and no other item's template replaces it.
                        pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(noti.getContentId()), intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        smallView.addView(R.id.viewFlipper, smallView1);
                        // The notification is posted once, after the last child is added. That
                        // slide decides isChild, so an empty last URL drops the flipper view in
                        // favour of big-picture style.
                        if (j == images.size() - 1) {
                            if (!TextUtils.isEmpty(images.get(j))) {
                                isChild = true;
                            } else {
                                isChild = false;
                            }

                            // Writes an id only when it beats every earlier one in this batch. For
                            // ids 7, 3 and 9 it writes 7, skips 3, then writes 9, so the stored id
                            // ends at 9.
                            int notiId = Integer.parseInt(noti.getContentId());
                            if(maxnoti<notiId){
                                notiPreferences.setNotiId(String.valueOf(notiId));
                                maxnoti=notiId;
                            }
                            // The template is set only when slides target NotiDetail; items bound
                            // to MainActivity leave the flipper without one.
                            if (contentDetail != null && contentDetail.getTitle() != null && pendingIntent != null)
                                smallView.setPendingIntentTemplate(R.id.viewFlipper, pendingIntent);
                            showNotification(context, noti, noti.getDate(), bitmap, noti.getTitle(), smallView, isChild);
                        }


                    }
                } else {
                    // Items without slides go through the same max-id check before posting.
                    int notiId = Integer.parseInt(noti.getContentId());
                    if(maxnoti<notiId){
                        notiPreferences.setNotiId(String.valueOf(notiId));
                        maxnoti=notiId;
                    }
                    showNotification(context, noti, noti.getDate(), bitmap, noti.getTitle(), null, false);
                }
            }
            // Each item's views were already handed to showNotification, so nothing is returned
            // for onPostExecute.
            return null;

        }

        @Override
        protected void onPostExecute(RemoteViews remoteViews) {
        }
    }
}
