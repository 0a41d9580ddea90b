/*
 * Covers the notification paths. Content notifications are posted after the home screen loads, and
 * push data messages are handed straight to FireBaseSms. The token goes through FireBaseId and is
 * uploaded by Intro, and an SMS broadcast is passed on to MessengingService. Helpers read posted
 * notifications from the shadow NotificationManager and fire a notification's PendingIntent to see
 * what it starts. Stored token values are read back through DatabaseReference.valueAt.
 */
package com.obnetro.shwestream;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.obnetro.shwestream.services.FireBaseId;
import com.obnetro.shwestream.services.FireBaseSms;
import com.obnetro.shwestream.services.MessengingService;
import com.obnetro.shwestream.utils.StateData;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** New-content notifications, push messages, the push token and the SMS receiver. */
@RunWith(AppRunner.class)
public class NotificationsTest {
    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }


    /** What a tap on the notification starts. */
    static Intent tap(Notification n) throws Exception {
        // Sending the PendingIntent records its activity on the application shadow instead of
        // launching it; the next line reads that record.
        n.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeSchedulesShowNotiWhichPostsEachNewItemOpeningItsDetail() throws Exception {
        Wait.server();
        Robolectric.buildActivity(Intro.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for id 3, then checks ids 1 and 2.
        Wait.until(() -> notifications().getNotification(3) != null);
        // Each pair is a notification id and the parama extra its tap must carry: 1 opens 104 and
        // 2 opens 103.
        for (String[] item : new String[][]{{"1", "104"}, {"2", "103"}}) {
            Notification n = notifications().getNotification(Integer.parseInt(item[0]));
            // The notification's channel must already be registered with the manager.
            assertNotNull(manager().getNotificationChannel(n.getChannelId()));
            Intent detail = tap(n);
            assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
            assertEquals(item[1], detail.getStringExtra("parama"));
        }
        // The stored last-seen id ends at "3", the highest id posted here.
        assertEquals("3", new GetPref(RuntimeEnvironment.getApplication()).getNotiId());
    }

    @Test
    public void itemsAlreadySeenAreNotPostedAgainAndOneWithoutSlidesIs() {
        Wait.server();
        // Marking id 1 as already seen before the home loads means it must not be posted, while id
        // 3 still is.
        new GetPref(RuntimeEnvironment.getApplication()).setNotId("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> notifications().getNotification(3) != null);
        assertNull(notifications().getNotification(1));
    }

    /** A push data message as Firebase delivers it. */
    static void push(String title, String body) {
        Wait.server();
        Bundle data = new Bundle();
        data.putString("mytittle", title);
        data.putString("message", body);
        data.putString("image", ApiCall.get("server.url") + "img/push.png");
        // Builds the RemoteMessage from the bundle and calls onMessageReceived on a created
        // service directly.
        Robolectric.buildService(FireBaseSms.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushDataMessagePostsItsNotification() throws Exception {
        push("First title", "First body");
        push("Pushed title", "Pushed body");
        // Both pushes post under id 0, so the second replaces the first and only its title and
        // body remain.
        Notification n = notifications().getNotification(0);
        assertEquals("Pushed title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pushed body", n.extras.getString(Notification.EXTRA_TEXT));
        // A tap carries the title as fcmtittle, which the home screen shows as a toast.
        assertEquals("Pushed title", tap(n).getStringExtra("fcmtittle"));
    }

    @Test
    public void refreshedTokenIsStoredAndIntroUploadsItOnce() {
        Wait.server();
        FireBaseId service = Robolectric.buildService(FireBaseId.class).create().get();
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        // onTokenRefresh stores the current token in the preferences.
        assertEquals(token, pref.getToken());
        service.uploadToken();
        // After the upload, the fcm preference reads "success".
        Wait.until(() -> "success".equals(pref.prefs.getString("fcm", "")));
        Robolectric.buildActivity(Intro.class).setup();
        // Starting Intro writes the token under shwe_token/token.
        assertEquals(token, DatabaseReference.valueAt("shwe_token/token"));
        // Clears the remote value and starts Intro again; it must stay null, so Intro does not
        // upload a second time.
        FirebaseDatabase.getInstance().getReference("shwe_token").updateChildren(Collections.singletonMap("token", null));
        Robolectric.buildActivity(Intro.class).setup();
        assertNull(DatabaseReference.valueAt("shwe_token/token"));
    }

    @Test
    public void receivedSmsReachesStateDataThroughReceiverAndService() {
        // otpsms is static, so it is reset first; otherwise a value left by an earlier test would
        // satisfy the wait.
        StateData.getInstance().otpsms = null;
        // A GSM SMS-DELIVER from 2820 whose 7-bit text is "1234".
        byte[] pdu = {0, 4, 4, (byte) 0x81, (byte) 0x82, 2, 0, 0, 0x42, 0x10, 0x31, 0x10, 0, 0, 0, 4, 0x31, (byte) 0xD9, (byte) 0x8C, 6};
        // Sent as a one-element pdus array with the 3gpp format extra, the shape of an
        // SMS_RECEIVED broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        // Idling the main looper runs the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services without running them, so the receiver's intent is
        // fetched and its service is run by hand.
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Delivers that intent with flags 0 and start id 1; the wait then polls until the code
        // reaches StateData.
        Robolectric.buildService(MessengingService.class, handed).create().startCommand(0, 1);
        Wait.until(() -> "1234".equals(StateData.getInstance().otpsms));
    }
}
