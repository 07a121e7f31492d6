/*
 * Validates sign-in and email form input before it is used: each check method returns true only
 * when every field passes. On the first failed field it logs a warning, shows a localized toast
 * through the given Context and returns false, without testing any later field.
 */
package com.galremex.sdk.utils;

import android.content.Context;
import android.util.Patterns;

import com.mc.sdk.R;

/**
 * @功 能：用户校验工具类
 */
public class UserCheckUtil
{
    private static final String TAG = "UserCheckUtil";

    //账号+密码
    public static boolean checkInputIsOk(Context mContext, String account, String pwd) {
        if (StringUtil.isEmpty(account)) {
            PixLogUtil.w(TAG, "输入账号为空....");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_zh_null));
            return false;
        }

        if (StringUtil.isEmpty(pwd)) {
            PixLogUtil.w(TAG, "输入密码为空...");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_mm_null));
            return false;
        }

        // Accepts lengths 6 through 10 inclusive: a 5-character password fails the second test and
        // an 11-character one fails the first, and both show the same length toast.
        if (pwd.length() > 10 || pwd.length() < 6) {
            PixLogUtil.w(TAG, "密码长度不符合（6-10位）");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_mm_length));
            return false;
        }
        return true;
    }

    /**
     * 邮箱检测正确性
     */
    public static boolean checkEmail(Context mContext, String email) {
        // Because || short-circuits, the pattern runs only on a non-empty address, and matches()
        // requires the whole string to fit the pattern, so extra text after a valid address is
        // rejected.
        if (StringUtil.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            PixLogUtil.w(TAG, "邮箱格式错误");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_email_fail));
            return false;
        }
        return true;
    }

    /**
     * 邮箱检测正确性+验证码+密码
     */
    public static boolean checkEmailCode(Context mContext, String email, String Code, String pwd) {
        if (StringUtil.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            PixLogUtil.w(TAG, "邮箱格式错误");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_email_fail));
            return false;
        }

        if (StringUtil.isEmpty(Code)) {
            PixLogUtil.w(TAG, "验证码不能为空");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_yzm_null));
            return false;
        }

        // Unlike checkInputIsOk, an empty password here gets the length message rather than a
        // separate empty-password message, since both cases share one branch.
        if (StringUtil.isEmpty(pwd) || pwd.length() > 10 || pwd.length() < 6) {
            PixLogUtil.w(TAG, "密码长度不符合（6-10位）");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_mm_length));
            return false;
        }
        return true;
    }

    /**
     * 邮箱检测正确性+验证码
     */
    public static boolean checkEmailAndCode(Context mContext, String email, String Code) {
        if (StringUtil.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            PixLogUtil.w(TAG, "邮箱格式错误");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_email_fail));
            return false;
        }

        // Only the presence of the code is checked; its length and characters are not tested.
        if (StringUtil.isEmpty(Code)) {
            PixLogUtil.w(TAG, "验证码不能为空");
            ToastUtil.toast(mContext, StringUtil.getString(mContext, R.string.pix_yzm_null));
            return false;
        }

        return true;
    }
}
