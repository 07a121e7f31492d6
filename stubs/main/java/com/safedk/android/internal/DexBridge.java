// Stand-in for SafeDK (the ad SDK's build-time instrumentation): the hook called at the start of the
// application's onCreate. The stand-in only logs it.
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

/**
 * Hooks SafeDK places into the app's code.
 */
public class DexBridge {

    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
        Logger.d("DexBridge appClassOnCreateBefore " + (context != null ? context.getClass().getName() : null));
    }
}
