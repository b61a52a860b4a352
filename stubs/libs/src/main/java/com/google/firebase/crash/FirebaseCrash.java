// Stands in for FirebaseCrash (com.google.firebase.crash.FirebaseCrash), the crash reporting service: here a
// report goes to the device log.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Reported: " + throwable, throwable);
    }
}
