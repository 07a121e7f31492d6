// Stand-in for the AppLovin MAX SDK: SDK start-up; initialization completes on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The AppLovin SDK, one per process.
 */
public class AppLovinSdk {

    public static final String TAG = "AppLovinSdk";

    /**
     * Told when the SDK has finished initializing.
     */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk sInstance;

    private final AppLovinSdkSettings mSettings = new AppLovinSdkSettings();
    private volatile String mMediationProvider;
    private volatile boolean mInitialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mMediationProvider = mediationProvider;
    }

    /**
     * Initializes the SDK; it becomes initialized and the listener is called on the main looper.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        // Initialization never fails here and reaches no server. The real SDK first fetches its
        // configuration over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            sdk.mInitialized = true;
            if (sdk.mSettings.isVerboseLoggingEnabled()) {
                Log.d(TAG, "initialized, mediation provider " + sdk.mMediationProvider);
            }
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public AppLovinSdkSettings getSettings() {
        return mSettings;
    }

    /**
     * The real SDK opens its mediation debugger screen; the stand-in has no networks to show and
     * only logs the request.
     */
    public void showMediationDebugger() {
        Log.i(TAG, "showMediationDebugger (initialized=" + mInitialized + ")");
    }
}
