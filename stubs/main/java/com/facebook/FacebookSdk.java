// Stand-in for the Facebook Android SDK (core): SDK start-up state only; nothing is sent anywhere.
package com.facebook;

import android.content.Context;

/**
 * Keeps whether the SDK was initialized, as the real FacebookSdk does.
 */
public final class FacebookSdk {

    private static volatile Context sApplicationContext;
    private static volatile boolean sInitialized;

    private FacebookSdk() {
    }

    /**
     * Initializes the SDK with the application context of the given context.
     */
    public static synchronized void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        sApplicationContext = app != null ? app : context;
        sInitialized = true;
    }

    /**
     * Turns on the SDK's automatic start-up. The stand-in has nothing more to start.
     */
    public static void fullyInitialize() {
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
