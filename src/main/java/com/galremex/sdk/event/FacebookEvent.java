/*
 * Sends Facebook app events through static helpers. Each helper builds a fresh AppEventsLogger
 * from PixApplication.getContext() and logs one event: a registration with its method, a login-day
 * event, a purchase with amount and currency, or a custom event whose value goes under fb_content.
 * No state is kept between calls.
 */
package com.galremex.sdk.event;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.galremex.sdk.app.PixApplication;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEvent {

    //Facebook注册（传注册方式）
    public static void pixRegistration(String registrationMethod) {
        AppEventsLogger logger = AppEventsLogger.newLogger(PixApplication.getContext());
        Bundle params = new Bundle();
        params.putString("fb_registration_method", registrationMethod);
        logger.logEvent("fb_mobile_complete_registration", params);
    }

    /**
     * 登录天数事件
     * @param eventName 事件名称
     */
    public static void playerLoginDays(String eventName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(PixApplication.getContext());
        // Logs the caller's event name with no parameters. otherPlayerLoginDays instead uses the
        // fixed name other_Days_login and carries the day count.
        logger.logEvent(eventName);
    }

    /**
     * 其他登录天数
     * @param loginDays 登录天数
     */
    public static void otherPlayerLoginDays(String loginDays) {
        AppEventsLogger logger = AppEventsLogger.newLogger(PixApplication.getContext());
        //参数赋值
        Bundle params = new Bundle();
        params.putString("LoginDays", loginDays);
        logger.logEvent("other_Days_login", params);

    }

    /**
     * 充值成功后事件
     * @param amount - 充值的实际金额数
     * @param currencyCode -充值请求支付时的币种
     */
    public static void pixPurchase(BigDecimal amount, Currency currencyCode) {
        AppEventsLogger logger = AppEventsLogger.newLogger(PixApplication.getContext());
        Bundle params = new Bundle();
        params.putString("fb_currency", "USD");
        // String.valueOf on a BigDecimal uses its toString, so 9.99 is sent as "9.99". The same
        // amount also goes to logPurchase as a number.
        params.putString("fb_content", String.valueOf(amount)); // 充值金额
        logger.logPurchase(amount, currencyCode, params);
    }

    /**
     * 自定义事件
     * @param customEventKey 自定义事件
     * @param customEventValues 事件参数
     */
    public static void customSuperEvent(String customEventKey,String customEventValues) {
        AppEventsLogger logger = AppEventsLogger.newLogger(PixApplication.getContext());
        Bundle params = new Bundle();
        params.putString("fb_content", customEventValues);
        logger.logEvent(customEventKey, params);
    }


}
