// Stand-in for Firebase Cloud Messaging (not served): only the members this app calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** No cloud here: a valid topic name completes at once, an invalid one is refused. */
    public Task<Void> subscribeToTopic(String topic) {
        // A /topics/ prefix is refused here, whereas Firebase strips it and subscribes.
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        return Tasks.forResult(null);
    }
}
