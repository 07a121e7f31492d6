/*
 * Static helpers that read this app's package metadata, report the current UI language in the
 * game's own codes, format the current time, and hand links or mail addresses to other apps
 * through implicit intents.
 */
package com.galremex.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.mc.sdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PixAppUtil {

    /**
     * Looks up this app's own package; on failure it logs and returns null, which the version
     * getters turn into 0 or an empty string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppPackName(Context context) {
        return context.getPackageName();
    }

    /**
     * 当前语言，与游戏语言同一套代码：zh/zh_ft/kr/jp/en，其他语言取语言代码
     */
    public static String getLanguage(Context context) {
        // Uses the first locale of the context's current configuration, which
        // MultiLanguageUtil.setConfiguration may have replaced.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        switch (locale.getLanguage()) {
            case "zh":
                String country = locale.getCountry();
                // Chinese counts as traditional when the script is Hant or the region is TW, HK or
                // MO, so zh-Hant and zh_TW give zh_ft while zh_CN gives zh.
                boolean traditional = "Hant".equals(locale.getScript())
                        || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
                return traditional ? "zh_ft" : "zh";
            case "ko":
                return "kr";
            case "ja":
                return "jp";
            default:
                // Every other language returns its bare code, for example French gives fr.
                return locale.getLanguage();
        }
    }

    /**
     * 当前时间，如 2024-01-31 08:00:00
     */
    public static String getTrueTimeNow() {
        // Locale.US keeps the digits ASCII whatever the device language is; the time zone is the
        // device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * 选择浏览器打开链接
     */
    public static void openSuperBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Wrapping the intent in a chooser makes the system ask every time instead of using a
        // default browser.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.pix_select_browser)));
    }

    /**
     * 打开 Messenger 聊天链接
     */
    public static void openMessenger(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 给客服发邮件
     */
    public static void openMail(Context context, String email) {
        // ACTION_SENDTO with a mailto URI is offered only to apps that handle mail.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /**
     * 打开应用商店的更新地址
     */
    public static void launchAppDetail(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
