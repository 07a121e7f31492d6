// Stand-in for the AppLovin MAX SDK: SDK settings (verbose logging only).
package com.applovin.sdk;

/**
 * Settings of the SDK.
 */
public class AppLovinSdkSettings {

    private volatile boolean mVerboseLogging;

    AppLovinSdkSettings() {
    }

    /**
     * When on, the SDK and its ads write what they do to the log (tag "AppLovinSdk").
     */
    public void setVerboseLogging(boolean enabled) {
        this.mVerboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return mVerboseLogging;
    }
}
