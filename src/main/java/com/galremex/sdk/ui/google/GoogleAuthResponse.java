/*
 * Callback set through which the Google sign-in helper reports sign-in success, sign-in failure
 * and sign-out results.
 */
package com.galremex.sdk.ui.google;

public interface GoogleAuthResponse {

    /**
     * 谷歌登录失败回调
     */
    void onGoogleAuthSignInFailed(int errCode, String msg);

    void onGoogleAuthSignIn(String id, String name, String email);

    /**
     * 退出登录
     *
     * @param isSucc 是否成功
     */
    void onGoogleAuthSignOut(boolean isSucc);

}
