// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a library that can't be had.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * No crash-reporting service is reached: recorded exceptions are written to the log.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * Works with no FirebaseApp initialized, unlike the library, which then throws.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded non-fatal exception", throwable);
    }
}
