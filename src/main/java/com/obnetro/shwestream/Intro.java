/*
 * Splash screen that shows the logo for two seconds and then hands off to MainActivity. onCreate
 * also creates notification channels on Android 8.0 and later, subscribes to the "news" push
 * topic, prepares the Firebase clients and then calls postToken. postToken reads the stored token
 * and upload flag from GetPref and merges the token into the "shwe_token" database node, after
 * which GetPref records that the upload succeeded. The delayed Runnable from showSplash runs on
 * the handler that onDestroy clears, so leaving early cancels the hand-off.
 */
package com.obnetro.shwestream;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.shwestream.Model.UserToken;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class Intro extends AppCompatActivity {
    TextView shwe_logo;
    ImageView imgSplash;
    ShweTextView stvSplash;

    private GetPref pref;
    private DatabaseReference mDatabase;
    String firebase_url;
    Firebase firebase;

    private FirebaseAnalytics mFirebaseAnalytics;
    Handler handler;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, so view inflation on
        // this screen goes through that library.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        shwe_logo = findViewById(R.id.splash_logo);
        stvSplash = findViewById(R.id.splash_txt);
        imgSplash = findViewById(R.id.imgLogo);

        showSplash();

        // NotificationChannel exists only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Two channels are made: the default one at low importance and a custom one at
                // high importance whose id and name are the same string.
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_LOW));
                notificationManager.createNotificationChannel(new NotificationChannel(getString(R.string.custom_channel),
                        getString(R.string.custom_channel), NotificationManager.IMPORTANCE_HIGH));
            }
        }

        FirebaseMessaging.getInstance().subscribeToTopic("news");

        FirebaseApp.initializeApp(this);

        Firebase.setAndroidContext(this);
        // The legacy Firebase client needs setAndroidContext before any Firebase reference is
        // built, so these two lines must stay in this order.
        firebase = new Firebase(ApiCall.getFd());

// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // postToken uses mDatabase, so it has to run after this assignment.
        mDatabase = FirebaseDatabase.getInstance().getReference("shwe_token");
        postToken();

    }

    public void postToken() {
        pref = new GetPref(getApplicationContext());
        double time = (System.currentTimeMillis() / 1000);
        time = Math.round(time);
        // The GetPref default "0" means no token has been stored, so nothing is sent.
        if (!pref.getToken().equals("0")) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Upload the token only once; the flag is set after a successful write.
            if (pref.getFcmOk().equalsIgnoreCase("no")) {
                UserToken userToken = new UserToken(pref.getToken());
                Map<String, Object> postValues = userToken.toMap();
                // updateChildren merges the map's keys into the node and leaves children not in
                // the map unchanged.
                Task<Void> childUpdates = mDatabase.updateChildren(postValues);
                childUpdates.addOnCompleteListener(new OnCompleteListener<Void>() {

                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A failed write leaves the flag unset, so the next start tries again.
                        if (task.isSuccessful()) pref.setFcmOk("ok");
                    }
                });

            }
        }
    }

    public void callFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() takes this activity off the back stack, so Back from MainActivity does not
        // reopen the splash.
        finish();
    }

    public void showSplash() {
        // The logo is loaded without Glide's disk cache.
        Glide.with(Intro.this)
                .load(R.mipmap.shwe_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgSplash);
        handler = new Handler();
        // After 2000 ms, opens MainActivity and finishes this activity. onDestroy removes the
        // Runnable if the user leaves earlier.
        handler.postDelayed(

                new Runnable() {
                    @Override
                    public void run() {
                        callFinish();
                    }
                }, 2000);


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending Runnable and message on this handler, including the
        // delayed callFinish.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
