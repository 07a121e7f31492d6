/*
 * Looks up Android resources by name in the app's own package and copies SDK settings from them
 * into PixParams statics. initMcSdkData needs a valid Context and must run before code reads the
 * fields it sets.
 */
package com.galremex.sdk.param;

import android.content.Context;

public class PixStringData {
    public static int getStringId(Context context, String name) {
        // getIdentifier returns 0 when the package has no string resource of that name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getBooleanId(Context context, String name) {
        return context.getResources().getIdentifier(name, "bool", context.getPackageName());
    }

    public static String getStringRes(Context context, String name){
        // A missing resource (id 0) reads as null, so the fields after it are still read.
        int id = getStringId(context, name);
        return id == 0 ? null : context.getResources().getString(id);
    }

    public static boolean getBooleanRes(Context context, String name){
        int id = getBooleanId(context, name);
        // A missing bool reads as false, and the short circuit keeps getBoolean from being called
        // with id 0, where it would throw.
        return id != 0 && context.getResources().getBoolean(id);
    }

    public static void initMcSdkData(Context con) {
        try{
            PixParams.SDK_APP_ID = getStringRes(con, "pix_sdk_app_id");
            PixParams.APPS_FLYER_KEY = getStringRes(con, "pix_sdk_appsflyer_key");
            PixParams.sdkLogEnable = getBooleanRes(con, "pix_sdk_Log_enabled");
            PixParams.enableShowMediationDebugger = getBooleanRes(con,"enableShowMediationDebugger");
            PixParams.sdkRewardUnitId = getStringRes(con,"pix_sdk_rewardUit");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
