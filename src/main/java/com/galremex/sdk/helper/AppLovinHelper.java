/*
 * Wraps AppLovin MAX rewarded ads in a lazily created singleton that holds one MaxRewardedAd, one
 * caller callback and the last error code. applicationInit or initialize starts the AppLovin SDK
 * with the "max" mediation provider, and initialize also begins loading the configured reward
 * unit. showRewardedAd shows the ad when it is ready; otherwise it reports the stored error code
 * and starts a new load. The shared listener passes each MAX event to the current PixAdCallback
 * and logs it through PixSdk.pixAdEvent. After a hide or a failed display it reloads, so a later
 * show can find a ready ad.
 */
package com.galremex.sdk.helper;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.galremex.sdk.PixSdk;
import com.galremex.sdk.callback.PixAdCallback;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;

public class AppLovinHelper {
    /**
     * The fully qualified class name serves as the log tag for every message here.
     */
    private final String mTag = getClass().getName();
    /**
     * 回调方法
     */
    PixAdCallback rewardedCallBack;
    /**
     * Holds the last load or display error code, starting at 0.
     */
    private int rewardAdErrorCode = 0;
    /**
     * 监听器
     */
    public void setListener(PixAdCallback listener) {
        // A null listener is ignored, so the earlier callback stays in place; this method cannot
        // clear it.
        if (listener != null) {
            this.rewardedCallBack = listener;
        }
    }

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile AppLovinHelper sInstance = null;
    public static AppLovinHelper getInstance() {
        if (sInstance == null) {
            synchronized (AppLovinHelper.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating a helper.
                if (sInstance == null)
                    sInstance = new AppLovinHelper();
            }
        }
        return sInstance;
    }

    /* 激励广告 */
    private MaxRewardedAd mRewardedAd;

    public void applicationInit(Context context) {
        PixLogUtil.d(mTag, "initialize: applicationInit start");
        // The mediation provider is set before initializeSdk, and the completion lambda only logs,
        // so nothing waits for initialization to finish.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, configuration -> {
            PixLogUtil.d(mTag, "initialize: applicationInit suc");
        });
    }

    public void initialize(Activity context) {
        PixLogUtil.d(mTag, "initialize: onSdkInitialized start");
        // Initialization is skipped if it has already run, for example through applicationInit.
        // The load at the end of this method starts at once, without waiting for the init
        // callback.
        if (!AppLovinSdk.getInstance(context).isInitialized()) {
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AppLovinSdk.initializeSdk(context, configuration -> {
                PixLogUtil.d(mTag, "initialize: onSdkInitialized suc");
            });
        }
        // When the debug flag is on, verbose logging is enabled and the mediation debugger is
        // opened on this activity.
        if (PixParams.enableShowMediationDebugger) {
            AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true);
            AppLovinSdk.getInstance(context).showMediationDebugger();
        }
        loadRewardedAd(context, PixParams.sdkRewardUnitId);
    }

    /* 加载激励广告 */
    public void loadRewardedAd(Activity activity, String adUnitId) {
        // mRewardedAd is replaced on each call and the shared listener is attached again, so
        // events from the new instance reach the same callback.
        mRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        mRewardedAd.setListener(maxRewardedAdListener);
        mRewardedAd.loadAd();
    }

    /**
     * 展示激励广告
     *
     * @param activity
     * @param adUnitId
     * @param mcAdCallback 广告回调函数
     */
    public void showRewardedAd(Activity activity, String adUnitId, PixAdCallback mcAdCallback) {
        /* 设置回调 */
        if (mcAdCallback != null) {
            this.rewardedCallBack = mcAdCallback;
        }
        // An empty adUnitId falls back to PixParams.sdkRewardUnitId. The id is used only for the
        // reload in the not-ready branch, because a ready ad is shown from whatever unit was last
        // loaded.
        if (StringUtil.isEmpty(adUnitId)) {
            adUnitId = PixParams.sdkRewardUnitId;
        }
        // 如果广告有就绪，就显示广告
        if(mRewardedAd != null && mRewardedAd.isReady()) {
            PixLogUtil.d(mTag, "showRewardedAd");
            mRewardedAd.showAd();
        } else {
            PixLogUtil.d(mTag, "Rewarded is not ready!");
            // 未就绪重新进行加载
            if (this.rewardedCallBack != null) {
                // The stored code is reported here. If nothing has failed yet, it is still 0; for
                // example, a show called before the first load finishes reports 0.
                this.rewardedCallBack.onAdFailedToLoad(rewardAdErrorCode);
            }
            loadRewardedAd(activity, adUnitId);
            // The analytics event carries the same stored code as the failure callback.
            PixSdk.getInstance().pixAdEvent("RewardedAd_isNotReady", rewardAdErrorCode);
        }
    }

    /* 激励广告监听 */
    MaxRewardedAdListener maxRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
            // Any exception from the callback, the event reporting or the logging is printed and
            // swallowed, so it does not reach the SDK.
            try {
                PixLogUtil.d(mTag, "onUserRewarded");
                //激励广告奖励完成回调
                if (rewardedCallBack != null) {
                    rewardedCallBack.onUserEarnedReward();
                }
                // 999 is the value sent with every non-error event in this listener.
                PixSdk.getInstance().pixAdEvent("onUserRewarded", 999);
                if (maxAd != null) {
                    if (!maxAd.getNetworkName().isEmpty()) {
                        PixLogUtil.d(mTag, "onUserRewarded_AdUnitId:" + maxAd.getAdUnitId());
                        PixLogUtil.d(mTag, "onUserRewarded_NetworkName:" + maxAd.getNetworkName());
                        PixLogUtil.d(mTag, "onUserRewarded_NetworkPlacement:" + maxAd.getNetworkPlacement());
                        PixLogUtil.d(mTag, "onUserRewarded_Placement:" + maxAd.getPlacement());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            PixLogUtil.d(mTag,"onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            PixLogUtil.d(mTag,"onRewardedVideoCompleted");
            // Completion of the video is reported here, separately from the reward grant in
            // onUserRewarded.
            if (rewardedCallBack!=null) {
                rewardedCallBack.onRewardedVideoCompleted();
            }
        }

        /* 广告加载成功回调 */
        @Override
        public void onAdLoaded(MaxAd ad) {
            // As in onUserRewarded, exceptions from the callback or logging are printed and
            // swallowed.
            try {
                PixLogUtil.d(mTag, "onAdLoaded");
                if (rewardedCallBack != null) {
                    rewardedCallBack.onLoadAd();
                }
                PixSdk.getInstance().pixAdEvent("onAdLoaded", 999);
                if (ad != null) {
                    if (!ad.getNetworkName().isEmpty()) {
                        PixLogUtil.d(mTag, "onAdLoaded_AdUnitId:" + ad.getAdUnitId());
                        PixLogUtil.d(mTag, "onAdLoaded_NetworkName:" + ad.getNetworkName());
                        PixLogUtil.d(mTag, "onAdLoaded_NetworkPlacement:" + ad.getNetworkPlacement());
                        PixLogUtil.d(mTag, "onAdLoaded_Placement:" + ad.getPlacement());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 广告显示回调
        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            // The same try/catch pattern guards the display callback and its logging.
            try {
                PixLogUtil.d(mTag, "onAdDisplayed");
                if (rewardedCallBack != null) {
                    rewardedCallBack.onAdDisplayed();
                }
                PixSdk.getInstance().pixAdEvent("onAdDisplayed", 999);
                if (maxAd != null) {
                    if (!maxAd.getNetworkName().isEmpty()) {
                        PixLogUtil.d(mTag, "onAdDisplayed_AdUnitId:" + maxAd.getAdUnitId());
                        PixLogUtil.d(mTag, "onAdDisplayed_NetworkName:" + maxAd.getNetworkName());
                        PixLogUtil.d(mTag, "onAdDisplayed_NetworkPlacement:" + maxAd.getNetworkPlacement());
                        PixLogUtil.d(mTag, "onAdDisplayed_Placement:" + maxAd.getPlacement());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* 广告展示失败回调 */
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // 广告失败后重新加载广告
            if (mRewardedAd != null) {
                // The current unit is reloaded first, so a new ad is requested before the caller
                // learns the show failed.
                mRewardedAd.loadAd();
            }
            // 广告展示异常回调
            rewardAdErrorCode = error.getCode();
            // The code stored just above is also what showRewardedAd later reports while no ad is
            // ready.
            if(rewardedCallBack != null){
                rewardedCallBack.onAdFailedToShow(rewardAdErrorCode);
            }
            // 统计广告展示失败事件
            PixSdk.getInstance().pixAdEvent("onAdDisplayFailed", rewardAdErrorCode);
            PixLogUtil.d(mTag, "onAdDisplayFailed");
        }

        /* 广告点击回调 */
        @Override
        public void onAdClicked(MaxAd ad) {
            // A click is forwarded and counted with 999, with no change to the ad state.
            if (rewardedCallBack != null) {
                rewardedCallBack.onAdClicked();
            }
            // 统计广告点击事件
            PixSdk.getInstance().pixAdEvent("onAdClicked", 999);
            PixLogUtil.d(mTag, "onAdClicked");
        }

        /* 广告隐藏回调 */
        @Override
        public void onAdHidden(MaxAd ad) {
            // Rewarded ad is hidden. Pre-load the next ad.
            if (mRewardedAd != null) {
                // The next ad is preloaded as soon as this one closes, before onAdDismissed runs,
                // so an immediate replay can find it loading or ready.
                mRewardedAd.loadAd();
            }
            // 回调广告关闭
            if(rewardedCallBack != null){
                rewardedCallBack.onAdDismissed();
            }
            // 统计广告隐藏事件
            PixSdk.getInstance().pixAdEvent("onAdHidden", 999);
            PixLogUtil.d(mTag, "onAdHidden");
        }

        /* 广告加载失败回调 */
        @Override
        public void onAdLoadFailed(final String adUnitId, MaxError error) {
            // The load error is stored, but no retry happens here. The next load starts only from
            // showRewardedAd, a failed display or a hide.
            rewardAdErrorCode = error.getCode();
            if (rewardedCallBack != null) {
                rewardedCallBack.onAdFailedToLoad(rewardAdErrorCode);
            }
            // pix埋点
            PixSdk.getInstance().pixAdEvent("onAdLoadFailed", rewardAdErrorCode);
            PixLogUtil.d(mTag, "onAdLoadFailed");
        }
    };
}
