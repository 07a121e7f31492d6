// Stand-in for the AppLovin MAX SDK: a rewarded ad of one ad unit, served by a plain stand-in ad
// network ("StandIn"). A load takes 500 ms on the main looper; a show plays the ad through at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded ad; there is one instance per ad unit id.
 */
public class MaxRewardedAd {

    /** Name of the ad network that serves the stand-in's ads. */
    public static final String NETWORK_NAME = "StandIn";
    /** How long a load takes, in milliseconds of the main looper's clock. */
    public static final long LOAD_TIME_MS = 500;

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String mAdUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private MaxRewardedAdListener mListener;
    private boolean mLoading;
    private MaxAd mReadyAd;

    private MaxRewardedAd(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    /**
     * Returns the rewarded ad of the ad unit, made on first use; the activity is the one that shows it.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (INSTANCES) {
            MaxRewardedAd ad = INSTANCES.get(adUnitId);
            if (ad == null) {
                ad = new MaxRewardedAd(adUnitId);
                INSTANCES.put(adUnitId, ad);
            }
            ad.mActivity = activity;
            return ad;
        }
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.mListener = listener;
    }

    /**
     * Loads an ad; onAdLoaded follows after LOAD_TIME_MS. A call while a load is running is ignored.
     */
    public void loadAd() {
        if (mLoading) {
            log("loadAd ignored: a load is already running");
            return;
        }
        mLoading = true;
        log("loadAd");
        // This load always succeeds after LOAD_TIME_MS, whereas the real SDK can report
        // onAdLoadFailed, for example when no ad is available.
        mHandler.postDelayed(() -> {
            mLoading = false;
            MaxRewardedAdListener listener = mListener;
            MaxAd ad = newAd();
            mReadyAd = ad;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        }, LOAD_TIME_MS);
    }

    /**
     * True when a loaded ad is waiting to be shown.
     */
    public boolean isReady() {
        return mReadyAd != null;
    }

    /**
     * Shows the loaded ad and uses it up. Events follow on the main looper: onAdDisplayed,
     * onRewardedVideoStarted, onRewardedVideoCompleted, onUserRewarded, onAdHidden. With no
     * loaded ad, onAdDisplayFailed follows instead.
     */
    public void showAd() {
        final MaxAd ad = mReadyAd;
        mReadyAd = null;
        if (ad == null) {
            log("showAd: no ad ready");
            mHandler.post(() -> {
                MaxRewardedAdListener listener = mListener;
                if (listener != null) {
                    listener.onAdDisplayFailed(newAd(), new MaxError(MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Ad is not ready"));
                }
            });
            return;
        }
        log("showAd " + ad);
        mHandler.post(() -> {
            MaxRewardedAdListener listener = mListener;
            if (listener == null) {
                return;
            }
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
            listener.onRewardedVideoCompleted(ad);
            // No reward is set up for the unit, so MAX hands its default: empty label, amount 0.
            listener.onUserRewarded(ad, new MaxReward("", 0));
            listener.onAdHidden(ad);
        });
    }

    private MaxAd newAd() {
        return new MaxAd(mAdUnitId, NETWORK_NAME, NETWORK_NAME + "-" + mAdUnitId, null);
    }

    private void log(String message) {
        if (mActivity != null && AppLovinSdk.getInstance(mActivity).getSettings().isVerboseLoggingEnabled()) {
            Log.d(AppLovinSdk.TAG, "MaxRewardedAd " + mAdUnitId + ": " + message);
        }
    }
}
