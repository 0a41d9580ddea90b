// Stand-in for Firebase (firebase-common, not served): only the members this app calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** Returns the default app, made on the first call. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // This is never null here, whereas Firebase returns null when resources give no options.
        if (defaultApp == null) defaultApp = new FirebaseApp();
        return defaultApp;
    }
}
