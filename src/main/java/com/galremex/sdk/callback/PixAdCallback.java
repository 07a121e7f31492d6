/*
 * Receives an ad's lifecycle: load, display, click, reward, completion, dismissal, and load or
 * show failures with codes.
 */
package com.galremex.sdk.callback;

/**
 * 广告回调
 */
public interface PixAdCallback {

    void onAdClicked();

    void onAdDisplayed();

    void onUserEarnedReward();

    void onRewardedVideoCompleted();

    void onAdDismissed();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToShow(int errorCode);

    void onLoadAd();

}
