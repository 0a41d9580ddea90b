/*
 * Handles a scheduled notification broadcast. The intent carries one of two things: a ready-made
 * Notification parcelable, or NotificationOptions as JSON under
 * NotificationHelper.NOTIFICATION_DETAILS. The JSON form is rebuilt with NotificationHelper's Gson
 * and shown. Afterwards the notification is either rescheduled or dropped from the helper's cache.
 */
package app.notifications;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.reflect.TypeToken;

import app.notifications.models.NotificationOptions;
import app.notifications.utils.TextUtils;

public class ScheduledNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationOptions notificationOptions;
        Integer id;
        String notificationOptionsJson;

        notificationOptionsJson = intent.getStringExtra(NotificationHelper.NOTIFICATION_DETAILS);
        // Empty or missing JSON selects the ready-made path: it is stamped with the delivery time
        // and posted under notification_id, which is 0 if absent.
        if (TextUtils.isNullOrEmpty(notificationOptionsJson)) {
            Notification notification = intent.getParcelableExtra("notification");
            notification.when = System.currentTimeMillis();
            id = intent.getIntExtra("notification_id", 0);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(id, notification);

            boolean isRepeating = intent.getBooleanExtra("repeat", false);
            // Repeating ones stay cached; one-shot ones reach the removal below.
            if (isRepeating) return;
        } else {
            notificationOptions = NotificationHelper.buildGson().fromJson(notificationOptionsJson, new TypeToken<NotificationOptions>() {
            }.getType());

            NotificationHelper.showNotification(context, notificationOptions);

            // Recurrence is checked before repeatInterval; both branches return, so the options
            // stay cached, and only options with neither are removed.
            if (notificationOptions.recurrence != null) {
                NotificationHelper.scheduleNextRecurrence(context, notificationOptions);
                return;
            } else if (notificationOptions.repeatInterval != null) {
                NotificationHelper.scheduleNextRepeatingNotification(context, notificationOptions);
                return;
            }
            id = notificationOptions.id;
        }
        NotificationHelper.removeNotificationFromCache(context, id);
    }
}
