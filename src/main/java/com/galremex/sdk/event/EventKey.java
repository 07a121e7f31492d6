/*
 * Holds the names of the SDK's analytics events as static strings, each built when the class is
 * initialized by joining prefix to a short suffix. The keys follow the login, guest, account,
 * third-party sign-in and account-binding flows through request start, success and failure, plus
 * UI clicks. For example, activeStart becomes "PixSdk_active_start".
 */
package com.galremex.sdk.event;

public class EventKey {

    /**
     * Static initializers run top to bottom, so prefix must stay above the keys; the compiler
     * rejects a forward reference to it by simple name. Because each key is computed once,
     * assigning a new prefix later leaves every existing key as it was.
     */
    public static String prefix = "PixSdk_";
    /**
     * sdk记录节点
     */
    public static String activeStart = prefix + "active_start";//激活请求开始
    /**
     * None of these fields is final, so any code can reassign a key at runtime.
     */
    public static String activeSuccess = prefix + "active_suc";//激活请求成功回调
    public static String activeFail = prefix + "active_fail";//激活请求失败回调
    public static String gameStartLogin = prefix + "game_start_login";//游戏开始登录
    /**
     * Suffixes do not always match field names: this one is "PixSdk_qkLogin_request_start", and
     * success keys end in "_suc", not "_success".
     */
    public static String quickLoginRequestStart = prefix + "qkLogin_request_start";//快速注册请求
    public static String quickLoginRequestSuccess = prefix + "qkLogin_request_suc";//快速注册请求成功回调
    public static String quickLoginRequestFail = prefix + "qkLogin_request_fail";//快速注册请求失败回调
    public static String quickLoginSuccessCallback = prefix + "qkLogin_suc_callback";//快速注册成功回调
    /**
     * Auto-login keys use lowercase "autologin", so autoLoginRequestSuccess is
     * "PixSdk_autologin_request_suc".
     */
    public static String autoLoginRequestStart = prefix + "autologin_request_start";//自动登录请求（快速注册登录）
    public static String autoLoginRequestSuccess = prefix + "autologin_request_suc";//自动登录请求（快速注册登录）成功回调
    public static String autoLoginRequestFail = prefix + "autologin_request_fail";//自动登录请求（快速注册登录）失败回调
    public static String autoLoginSuccessCallback = prefix + "autologin_suc_callback";//自动登录成功回调（快速注册登录）
    public static String loginUiShow = prefix + "login_ui_show";//登录UI显示（从快速注册切换到登录UI）
    public static String loginUiClickClose = prefix + "login_ui_click_close";//登录UI点击关闭按钮
    public static String loginUiClickForgot = prefix + "login_ui_click_forgot";//登录UI点击Forgot Password
    public static String loginUiClickGoogle = prefix + "login_ui_click_google";//登录UI点击google登录按钮
    public static String loginUiClickFacebook = prefix + "login_ui_click_facebook";//登录UI点击facebook登录按钮
    /**
     * The value uses the "yk" infix shared with the guest request keys below, giving
     * "PixSdk_yk_btn_click".
     */
    public static String guestBtnClick = prefix + "yk_btn_click";//显示登录UI，点击一键注册按钮
    public static String loginUiClickAccount = prefix + "login_ui_click_account";//登录UI点击账号登录按钮

    /**
     * Account keys use the "zh" infix. The success-callback key has no underscore after it:
     * "PixSdk_zhlogin_suc_callback".
     */
    public static String accountRequestStart = prefix + "zh_request_start";//帐号请求登录
    public static String accountRequestSuccess = prefix + "zh_request_suc";//帐号请求登录成功回调
    public static String accountRequestFail = prefix + "zh_request_fail";//帐号请求登录失败回调
    public static String accountLoginSuccessCallback = prefix + "zhlogin_suc_callback";//帐号登录成功回调

    /**
     * Same pattern as the account keys: guestRequestFail is "PixSdk_yk_request_fail" and
     * guestLoginSuccessCallback is "PixSdk_yklogin_suc_callback".
     */
    public static String guestRequestStart = prefix + "yk_request_start";//一键注册请求登录
    public static String guestRequestSuccess = prefix + "yk_request_suc";//一键注册请求登录成功回调
    public static String guestRequestFail = prefix + "yk_request_fail";//一键注册请求登录失败回调
    public static String guestLoginSuccessCallback = prefix + "yklogin_suc_callback";//一键注册登录成功回调

    /**
     * Google and Facebook sign-in from the login UI each have start, success and fail keys, such
     * as "PixSdk_login_ui_fb_login_suc". The third_login request keys carry no provider name.
     */
    public static String loginUiGoogleLoginStart = prefix + "login_ui_google_login_start";//点击登录UI的google按钮唤起GoogleSDK登录
    public static String loginUiGoogleLoginSuccess = prefix + "login_ui_google_login_suc";//GoogleSDK登录成功回调（登录UI）
    public static String loginUiGoogleLoginFail = prefix + "login_ui_google_login_fail";//GoogleSDK登录请求失败回调（登录UI）
    public static String thirdLoginRequestStart = prefix + "third_login_request_start";//第三方登录请求
    public static String thirdLoginRequestSuccess = prefix + "third_login_request_suc";//第三方登录请求成功回调
    public static String thirdLoginRequestFail = prefix + "third_login_request_fail";//第三方登录请求失败回调
    public static String thirdLoginSuccessCallback = prefix + "third_login_suc_callback";//第三方登录成功回调
    public static String loginUiFbLoginStart = prefix + "login_ui_fb_login_start";//点击登录UI的facebook按钮唤起facebookSDK登录
    public static String loginUiFbLoginSuccess = prefix + "login_ui_fb_login_suc";//facebookSDK登录成功回调（登录UI）
    public static String loginUiFbLoginFail = prefix + "login_ui_fb_login_fail";//facebookSDK登录请求失败回调（登录UI）

    /**
     * Binding keys repeat the login pattern for the bind UI. bindUiFbLoginFail is
     * "PixSdk_bind_ui_fb_login_fail" and googleBindRequestStart is
     * "PixSdk_google_bind_request_start".
     */
    public static String gameStartBind = prefix + "game_start_bind";//游戏开始绑定
    public static String bindUiShow = prefix + "bind_ui_show";//绑定UI显示
    public static String bindUiClickGoogle = prefix + "bind_ui_click_google";//绑定ui点击google按钮
    public static String bindUiClickFb = prefix + "bind_ui_click_fb";//绑定ui点击fb按钮
    public static String bindUiClickEmail = prefix + "bind_ui_click_email";//绑定ui点击email按钮
    public static String bindUiGoogleLoginStart = prefix + "bind_ui_google_login_start";//bind ui 点击googleSDK
    public static String bindUiGoogleLoginSuccess = prefix + "bind_ui_google_login_suc";//bind ui Google登录成功回调
    public static String bindUiGoogleLoginFail = prefix + "bind_ui_google_login_fail";//bind ui Google登录失败回调
    public static String googleBindRequestStart = prefix + "google_bind_request_start";//bind ui google绑定请求
    public static String googleBindRequestSuccess = prefix + "google_bind_request_suc";//bind ui google绑定请求成功回调
    public static String googleBindRequestFail = prefix + "google_bind_request_fail";//bind ui google绑定请求失败回调
    public static String bindUiFbLoginStart = prefix + "bind_ui_fb_login_start";//点击绑定UI的facebook按钮唤起FBSDK登录
    public static String bindUiFbLoginSuccess = prefix + "bind_ui_fb_login_suc";//绑定UI FBSDK登录成功回调
    public static String bindUiFbLoginFail = prefix + "bind_ui_fb_login_fail";//绑定UI FBSDK登录请求失败回调

    /**
     * Email binding has its own show, close and back keys next to the request keys, so
     * emailBindUiClickBack is "PixSdk_email_bind_ui_click_back".
     */
    public static String fbBindRequestStart = prefix + "fb_bind_request_start";//facebook绑定请求
    public static String fbBindRequestSuccess = prefix + "fb_bind_request_suc";//facebook绑定请求成功回调
    public static String fbBindRequestFail = prefix + "fb_bind_request_fail";//facebook绑定请求失败回调
    public static String emailBindUiShow = prefix + "email_bind_ui_show";//bind email ui显示
    public static String emailBindRequestStart = prefix + "email_bind_request_start";//bindemail请求
    public static String emailBindRequestSuccess = prefix + "email_bind_request_suc";//bindemail请求成功回调
    public static String emailBindRequestFail = prefix + "email_bind_request_fail";//bindemail请求失败回调
    public static String bindUiClickClose = prefix + "bind_ui_click_close";//bind ui 点击关闭
    public static String bindUiClickBack = prefix + "bind_ui_click_back";//bind ui 点击返回
    public static String emailBindUiClickClose = prefix + "email_bind_ui_click_close";//email ui 点击关闭
    public static String emailBindUiClickBack = prefix + "email_bind_ui_click_back";//email ui 点击返回
    /**
     * Gives "PixSdk_game_start_browser".
     */
    public static String gameStartBrowser = prefix + "game_start_browser";//游戏开始打开浏览器

}
