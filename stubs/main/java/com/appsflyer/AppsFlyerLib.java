// Stand-in for the AppsFlyer SDK: analytics; each event is written to android.util.Log (tag
// "AppsFlyer") with its values, nothing is sent. The AppsFlyer UID is made once per process.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.Random;

/**
 * The AppsFlyer SDK, one per process.
 */
public class AppsFlyerLib {

    public static final String TAG = "AppsFlyer";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private volatile String mDevKey;
    private volatile AppsFlyerConversionListener mConversionListener;
    private volatile boolean mDebugLog;
    private volatile boolean mStarted;
    private volatile String mCustomerUserId;
    private String mAppsFlyerUid;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the dev key and the listener of attribution data.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.mDevKey = devKey;
        this.mConversionListener = conversionListener;
        debug("init devKey=" + devKey);
        return this;
    }

    /**
     * Turns the SDK's own debug lines on or off (events are logged either way).
     */
    public void setDebugLog(boolean enabled) {
        this.mDebugLog = enabled;
    }

    public void start(Context context) {
        mStarted = true;
        debug("start uid=" + getAppsFlyerUID(context));
    }

    public void setCustomerUserId(String customerUserId) {
        this.mCustomerUserId = customerUserId;
        debug("setCustomerUserId " + customerUserId);
    }

    /**
     * The install's AppsFlyer id: made on first use (time plus a random number) and kept.
     */
    public synchronized String getAppsFlyerUID(Context context) {
        // This id lasts only for the process, whereas the real SDK stores it so it survives app
        // restarts.
        if (mAppsFlyerUid == null) {
            mAppsFlyerUid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong() % 10000000000000000L);
        }
        return mAppsFlyerUid;
    }

    /**
     * Logs an in-app event with its values.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues
                + " customerUserId=" + mCustomerUserId + " started=" + mStarted);
    }

    private void debug(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }
}
