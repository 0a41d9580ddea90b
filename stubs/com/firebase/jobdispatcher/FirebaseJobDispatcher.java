// Stand-in for firebase-jobdispatcher (not served): only the members this app calls.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }
}
