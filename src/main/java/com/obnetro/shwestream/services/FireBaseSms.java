/*
 * Receives FCM messages and turns each data payload into a system notification. onMessageReceived
 * checks the GetPref notification switch, reads the message, image URL and title from the data
 * map, downloads the image with getBitmap, and posts the result through sendNotification. Every
 * notification here uses ID 0, so each new one replaces the last one shown. uploadToken sends a
 * token with the device ID and mykey to the server; getPropBitmap scales bitmaps, and
 * firebaseCloudMessageFunction builds a plain notification with the launcher icon.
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
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.Model.TokObj;
import com.obnetro.shwestream.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FireBaseSms extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    String refreshedToken;
    Call<ResponseBody> sentId;
    String mykey = ApiCall.stringFromJNI();
    ApiInterface apiInterface;
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Switched off in ServiceRequest: nothing is posted.
        if (!new GetPref(this).getCanNoti()) return;
        // A missing key yields null; a null image URL makes getBitmap fail inside its try and
        // return null, so no picture is attached.
        String strBody = remoteMessage.getData().get("message");
        String  url = remoteMessage.getData().get("image");
        String title=remoteMessage.getData().get("mytittle");

         // The download blocks this thread until the image is fetched or fails, before anything is
         // shown.
         bitmap=getBitmap(url);
        sendNotification(strBody,bitmap,title);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            handleNow();
        }
        remoteMessage.getNotification();
    }

    /**
     * Opens MainActivity with the title as the "fcmtittle" extra.
     */
    private void sendNotification(String messageBody, Bitmap image,String mytitle) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fcmtittle", mytitle);
        // Request code 0 with FLAG_ONE_SHOT means the intent can be used once; each new
        // notification reuses the same request code, and FLAG_UPDATE_CURRENT gives it this title.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel ID is read from the default_notification_channel_id string resource;
        // PRIORITY_MAX applies on Android versions before 8, where channels do not set the
        // importance.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getApplicationContext().getResources().getString(R.string.default_notification_channel_id))
                .setContentTitle(mytitle)
                .setLargeIcon(image)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // The fixed ID 0 makes each message replace the previous notification instead of
            // stacking.
            notificationManager.notify(0, /* ID of notification */ notificationBuilder.build());
        }
    }

    /**
     * Posts a plain notification with the given heading and body, the launcher icon as both the
     * small and the large icon, and the default sound; tapping it opens MainActivity with no
     * extras.
     */
    private void firebaseCloudMessageFunction(String msgHead,String msgBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This builder takes no channel ID. The vibration pattern waits 500 ms, then runs 500 ms
        // on and 500 ms off twice.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.shwe_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.shwe_launcher))
                .setContentTitle(msgHead)
                .setContentText(msgBody)
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500, 500, 500, 500})
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // It shares ID 0 with sendNotification, so each of them replaces whatever the other
            // last posted.
            notificationManager.notify(0, /* ID of notification */ notificationBuilder.build());
        }
    }

    /**
     * Opens a connection to the URL and decodes the response stream into a Bitmap. Any exception,
     * such as a malformed or null URL, a network error or a non-HTTP URL failing the cast, returns
     * null. decodeStream itself returns null when the bytes are not an image.
     */
    public Bitmap getBitmap(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap so one side equals size and the other keeps the aspect ratio. With "x" and
     * size=200, a 400x300 image becomes 200x150. Any other axis value returns the bitmap unchanged;
     * a null axis throws.
     */
    public Bitmap getPropBitmap(Bitmap bitmap, int size, String axis) {
        if (bitmap == null) {
            return null;
        }
        // toLowerCase makes "X" and "x" equivalent.
        if (axis.toLowerCase().equals("x")) {
            // Casting the width to float avoids integer division; size 200 over width 400 gives
            // 0.5 rather than 0.
            float constant = size / ((float) bitmap.getWidth());
            // The (int) cast truncates: a height of 333 times 0.5 gives 166.5, which is stored as
            // 166.
            int y =(int)(bitmap.getHeight()*constant);
            bitmap = Bitmap.createScaledBitmap(bitmap, size,y, true);
        } else if (axis.toLowerCase().equals("y")) {
            float constant = size / ((float) bitmap.getHeight());
            int x  =(int)(bitmap.getWidth()*constant);
            bitmap = Bitmap.createScaledBitmap(bitmap,x , size, true);
        }
        return bitmap;
    }



    /**
     * Sends the same request as FireBaseId.uploadToken but with the token passed in. The response
     * is ignored, and a failure only cancels the call, so no status is stored.
     */
    public void uploadToken(String token){
        apiInterface= ApiCall.getClient().create(ApiInterface.class);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        sentId=apiInterface.sentToken(new TokObj(deviceId,mykey,token));
        sentId.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        });

    }

    private void handleNow() {

    }




    private void sendRegistrationToServer(String token) {
    }
}
