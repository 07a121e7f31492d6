// Stand-in for SafeDK (the ad SDK's build-time instrumentation): its log call, written to
// android.util.Log under the tag "SafeDK".
package com.safedk.android.utils;

import android.util.Log;

/**
 * SafeDK's logger.
 */
public class Logger {

    public static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
