/*
 * Collects device identifiers. It gives a udid persisted in preferences with ANDROID_ID or a
 * random UUID as fallbacks, a manufacturer, brand and model string, and the Google advertising id,
 * which is cached through SharePerUtils and PixParams. The advertising id is fetched on a pool
 * thread, so getGoogleAdId can return before the id is known and only later calls see it.
 */
package com.galremex.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.galremex.sdk.param.PixParams;

import java.io.IOException;
import java.util.UUID;

public class PixDeviceUtil {

    public static String getUdid(Context mContext) {
        // udid starts empty, so the block below runs on every call and reads preferences each
        // time.
        String udid = "";

        if (StringUtil.isEmpty(udid)) {
            // SharedPreferences appends its own .xml to this name when naming the file.
            SharedPreferences prefs = mContext.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
            udid = prefs.getString("device_id", "");

            if (StringUtil.isEmpty(udid)) {
                // Fall back to a random UUID when ANDROID_ID is missing or the known shared emulator value
                String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                try {
                    if (!StringUtil.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                        udid = androidId;
                    } else {
                        udid = UUID.randomUUID().toString();
                    }
                } catch (Exception e) {
                    // Gives a decimal string between 1000000 and 2000000, such as
                    // "1523456.7890123".
                    udid = String.valueOf(Math.random() * 1000000 + 1000000);
                }
            }
            if (StringUtil.isEmpty(udid)) udid = "0000000000000000";

            // The value is written back on each call, so the first one computed stays fixed for
            // this app's data until that data is cleared.
            prefs.edit().putString("device_id", udid).apply();
        }

        return udid;
    }

    /**
     * Joins manufacturer, brand and model with spaces, e.g. "Google google Pixel 7".
     */
    public static String getPhoneModel() {
        String brand = "", model = "";
        if (!StringUtil.isEmpty(android.os.Build.BRAND)) {
            brand = android.os.Build.BRAND;
            // PixParams.manufacturer is updated only when BRAND is non-empty, and otherwise keeps
            // its earlier value.
            PixParams.manufacturer = android.os.Build.MANUFACTURER;
        }
        if (!StringUtil.isEmpty(android.os.Build.MODEL)) model = android.os.Build.MODEL;
        String phoneModel = PixParams.manufacturer + " " + brand + " " + model;
        if (!StringUtil.isEmpty(phoneModel)) return phoneModel;
        return "";
    }

    public static String getGoogleAdId(Activity mActivity) {
        // Reads the id cached under "GoogleAiD" and looks it up again only when that is empty.
        PixParams.GaId = (String) SharePerUtils.get(mActivity, "GoogleAiD", "");
        if (StringUtil.isEmpty(PixParams.GaId)) {
            // getAdvertisingIdInfo blocks and throws if called on the main thread, so it runs on
            // the pool. The result is stored in PixParams.GaId and persisted only when non-empty.
            ThreadPoolManager.getInstance().execute(() -> {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                if (adInfo != null) {
                    PixParams.GaId = adInfo.getId();
                    if (!StringUtil.isEmpty(PixParams.GaId)) {
                        SharePerUtils.put(mActivity, "GoogleAiD", PixParams.GaId);
                    }
                }
            });
            // Returns the value as it stands before the lookup finishes, so on a first call it is
            // normally still empty.
            return PixParams.GaId;
        }
        return PixParams.GaId;
    }
}
