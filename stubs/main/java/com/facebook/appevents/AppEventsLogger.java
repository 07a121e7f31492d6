// Stand-in for the Facebook Android SDK (app events): analytics; each event is written to the log
// (tag "AppEventsLogger") with its name and parameters, nothing is sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs app events.
 */
public class AppEventsLogger {

    public static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Marks the app as activated (the real SDK sends app launches from here).
     */
    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + format(parameters));
    }

    /**
     * Logs the "fb_mobile_purchase" event with its amount and currency.
     */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "logEvent fb_mobile_purchase amount=" + purchaseAmount
                + " currency=" + (currency != null ? currency.getCurrencyCode() : null)
                + " " + format(parameters));
    }

    private static String format(Bundle parameters) {
        StringBuilder sb = new StringBuilder("{");
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(parameters.get(key));
            }
        }
        return sb.append('}').toString();
    }
}
