// Stand-in for firebase-jobdispatcher (not served): only the members this app calls.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {
    public GooglePlayDriver(Context context) {
    }
}
