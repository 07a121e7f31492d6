/*
 * Wraps one private preferences file. The generic put and get store every value as a string. A
 * separate set of keys holds the saved user name, password and account; saveAccount writes all
 * three together and each is read back on its own.
 */
package com.galremex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储：保存的账号和键值对
 */
public class SharePerUtils {

    private static final String FILE_NAME = "pix_sdk_data";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_PWD = "userPwd";
    private static final String KEY_ACCOUNT = "account";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 键值对以字符串保存
     */
    public static void put(Context context, String key, Object object) {
        // Every value passes through String.valueOf, so an int 3 is stored as "3"; apply writes in
        // the background.
        getSp(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // Always returns a String despite the Object type, so callers cast it; a null default
        // comes back as the text null.
        return getSp(context).getString(key, String.valueOf(defaultObject));
    }

    /**
     * 保存当前账号
     */
    public static void saveAccount(Context context, String userName, String pwd, String account) {
        getSp(context).edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_USER_PWD, pwd)
                .putString(KEY_ACCOUNT, account)
                .apply();
    }

    public static boolean haveAccount(Context context) {
        // Only the account key decides this; a saved name or password alone does not count.
        return !StringUtil.isEmpty(getSp(context).getString(KEY_ACCOUNT, ""));
    }

    public static String userName(Context context) {
        return getSp(context).getString(KEY_USER_NAME, "");
    }

    public static String userPwd(Context context) {
        return getSp(context).getString(KEY_USER_PWD, "");
    }
}
