/*
 * Wraps the AppsFlyer SDK behind one lazily created instance. initAppFly has to run first: it
 * saves the context that later events use, registers a conversion listener that only writes
 * attribution data to the log, and starts the SDK. Each post method builds a small map of values
 * and hands it, with an event name, to eventTrack, the single call into logEvent. Exceptions there
 * are caught and printed rather than thrown. getFlyerId caches the AppsFlyer UID in the shared
 * PixParams.afId.
 */
package com.galremex.sdk.event;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AppFlyEvent {

    private final String LOG_TAG = "AppFlyEvent";
    /**
     * Set by initAppFly and read by eventTrack. Until initAppFly runs it is null, and it is passed
     * to logEvent as null.
     */
    Context context;

    private static AppFlyEvent instance;

    private AppFlyEvent() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AppFlyEvent getInstance() {
        if (instance == null) {
            instance = new AppFlyEvent();
        }
        return instance;
    }

    /**
     * 初始化AppFly
     *
     * @param mContext  此参数为全局唯一的上下文
     * @param AFAppKey AppsFly的key
     */
    public void initAppFly(Context mContext, String AFAppKey) {
        PixLogUtil.d(LOG_TAG, "initAppFly");
        context = mContext;

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
                // Only logs each attribute key with its value; the conversion data is neither
                // stored nor passed on.
                for (String attrName : conversionDataMap.keySet()) {
                    PixLogUtil.d(LOG_TAG, "attribute: " + attrName + " = " + conversionDataMap.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                PixLogUtil.d(LOG_TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
                for (String attrName : conversionDataMap.keySet()) {
                    PixLogUtil.d(LOG_TAG, "attribute: " + attrName + " = " + conversionDataMap.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                PixLogUtil.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
            }
        };

        //appsFlayer初始化
        AppsFlyerLib.getInstance().init(AFAppKey, conversionListener, mContext);
        AppsFlyerLib.getInstance().setDebugLog(false);

        // start comes after init, which registers the conversion listener built above with the
        // given key.
        AppsFlyerLib.getInstance().start(mContext);
    }

    /**
     * 设置userid
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    /**
     * 获取AfId
     */
    public String getFlyerId(Context ctx) {
        // The UID is fetched from the SDK once and kept in PixParams.afId, so later calls skip the
        // SDK. If the SDK has no UID yet, an empty string is returned and the next call asks
        // again.
        if (StringUtil.isEmpty(PixParams.afId)) {
            PixParams.afId = AppsFlyerLib.getInstance().getAppsFlyerUID(ctx);
            if (StringUtil.isEmpty(PixParams.afId)) {
                return "";
            }
        }
        return PixParams.afId;
    }

    /**
     * 完成新手教程
     */
    public void successTutorialSuperPost() {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventTrack("af_tutorial_completion", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerSuperPost(String nickName, String userId, String loginMethod) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("userName", nickName);
            eventValue.put("userId", userId);
            eventValue.put("mode", loginMethod); //注册方式
            eventTrack("af_complete_registration", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller picks the event name, so this one method serves every login-day event; loginDays
     * is sent as text.
     */
    public void keepSuperPost(String eventName, String loginDays) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("loginDays", loginDays);
            eventTrack(eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 充值
     *
     * @param money    充值金额
     * @param orderNo  订单号
     * @param currency 币种
     */
    public void purchaseSuperPost(String money, String orderNo, String currency) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            // The same money text is sent as both price and revenue, so money "4.99" gives
            // af_price and af_revenue both "4.99".
            eventValue.put("af_price", money);
            eventValue.put("af_revenue", money);
            eventValue.put("af_currency", currency);
            eventValue.put("af_order_id", orderNo);
            eventTrack("af_purchase", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义埋点
     *
     * @param eventName 事件名称
     */
    public void customSuperEvent(String eventName) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventTrack(eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告埋点
     *
     * @param eventName 事件名称
     * @param code      错误码
     */
    public void adEvent(String eventName, int code) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            // The int code is stored as an Integer value, not converted to text as
            // FireBaseReport.adCustom does.
            eventValue.put("errorCode", code);
            eventTrack(eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void eventTrack(String eventName, Map<String, Object> eventValue) {
        try {
            // Every event passes through here and uses the context saved by initAppFly.
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
