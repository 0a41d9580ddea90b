// Stand-in for Firebase Instance ID (not served): only the members this app calls.
// A test signals a token refresh by calling onTokenRefresh() on the service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
