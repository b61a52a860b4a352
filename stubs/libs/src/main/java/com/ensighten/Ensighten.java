// Stands in for Ensighten (com.ensighten.Ensighten), the analytics service: here the bootstrap and every event
// go to the device log.
package com.ensighten;

import android.app.Activity;
import android.util.Log;
import java.util.Arrays;

public final class Ensighten {

    private static final String TAG = "Ensighten";

    private static String accountId;
    private static String appId;

    private Ensighten() {
    }

    public static void bootstrap(Activity activity, String accountId, String appId) {
        Ensighten.accountId = accountId;
        Ensighten.appId = appId;
        Log.i(TAG, "Bootstrap from " + activity.getClass().getSimpleName() + ": account " + accountId + ", app " + appId);
    }

    /** Sends the named event with its arguments for the source; before bootstrap it is only logged as unsent. */
    public static void evaluateEvent(Object source, String eventName, Object[] arguments) {
        if (accountId == null) {
            Log.w(TAG, "Not bootstrapped, event not sent: " + eventName + " " + Arrays.toString(arguments));
            return;
        }
        Log.i(TAG, "Event for account " + accountId + ", app " + appId + " from " + source.getClass().getSimpleName()
                + ": " + eventName + " " + Arrays.toString(arguments));
    }
}
