// Stand-in for Firebase Cloud Messaging (not served): only the members this app calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    /** Built from the message's extras: notification keys (gcm.n.*, gcm.notification.*) and
     *  transport keys (google.*, from, collapse_key, message_type) are not data. */
    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            String value = extras.getString(key);
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                notification = new Notification();
            } else if (value != null && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                data.put(key, value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private Notification() {
        }
    }
}
