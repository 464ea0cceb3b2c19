/*
 * Stand-in for Firebase Crashlytics (not served by the registries here): the three calls the app
 * makes, which only write to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; the real Crashlytics also reports the exception to Firebase.
     */
    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "recordException", throwable);
    }

    public void setUserId(String userId) {
        Log.i("Crashlytics", "setUserId " + userId);
    }
}
