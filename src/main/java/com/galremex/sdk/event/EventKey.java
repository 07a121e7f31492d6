package com.galremex.sdk.event;

public class EventKey {

    public static String tag = "PixSdk_";
    /**
     * sdk记录节点
     */
    public static String eventKey1 = tag + "active_start";//激活请求开始
    public static String eventKey2 = tag + "active_suc";//激活请求成功回调
    public static String eventKey3 = tag + "active_fail";//激活请求失败回调
    public static String eventKey4 = tag + "game_start_login";//游戏开始登录
    public static String eventKey5 = tag + "qkLogin_request_start";//快速注册请求
    public static String eventKey6 = tag + "qkLogin_request_suc";//快速注册请求成功回调
    public static String eventKey7 = tag + "qkLogin_request_fail";//快速注册请求失败回调
    public static String eventKey8 = tag + "qkLogin_suc_callback";//快速注册成功回调
    public static String eventKey9 = tag + "autologin_request_start";//自动登录请求（快速注册登录）
    public static String eventKey10 = tag + "autologin_request_suc";//自动登录请求（快速注册登录）成功回调
    public static String eventKey11 = tag + "autologin_request_fail";//自动登录请求（快速注册登录）失败回调
    public static String eventKey12 = tag + "autologin_suc_callback";//自动登录成功回调（快速注册登录）
    public static String eventKey13 = tag + "login_ui_show";//登录UI显示（从快速注册切换到登录UI）
    public static String eventKey14 = tag + "login_ui_click_close";//登录UI点击关闭按钮
    public static String eventKey15 = tag + "login_ui_click_forgot";//登录UI点击Forgot Password
    public static String eventKey16 = tag + "login_ui_click_google";//登录UI点击google登录按钮
    public static String eventKey17 = tag + "login_ui_click_facebook";//登录UI点击facebook登录按钮
    public static String eventKey18 = tag + "yk_btn_click";//显示登录UI，点击一键注册按钮
    public static String eventKey19 = tag + "login_ui_click_account";//登录UI点击账号登录按钮

    public static String eventKey20 = tag + "zh_request_start";//帐号请求登录
    public static String eventKey21 = tag + "zh_request_suc";//帐号请求登录成功回调
    public static String eventKey22 = tag + "zh_request_fail";//帐号请求登录失败回调
    public static String eventKey23 = tag + "zhlogin_suc_callback";//帐号登录成功回调

    public static String eventKey24 = tag + "yk_request_start";//一键注册请求登录
    public static String eventKey25 = tag + "yk_request_suc";//一键注册请求登录成功回调
    public static String eventKey26 = tag + "yk_request_fail";//一键注册请求登录失败回调
    public static String eventKey27 = tag + "yklogin_suc_callback";//一键注册登录成功回调

    public static String eventKey28 = tag + "login_ui_google_login_start";//点击登录UI的google按钮唤起GoogleSDK登录
    public static String eventKey29 = tag + "login_ui_google_login_suc";//GoogleSDK登录成功回调（登录UI）
    public static String eventKey30 = tag + "login_ui_google_login_fail";//GoogleSDK登录请求失败回调（登录UI）
    public static String eventKey31 = tag + "third_login_request_start";//第三方登录请求
    public static String eventKey32 = tag + "third_login_request_suc";//第三方登录请求成功回调
    public static String eventKey33 = tag + "third_login_request_fail";//第三方登录请求失败回调
    public static String eventKey34 = tag + "third_login_suc_callback";//第三方登录成功回调
    public static String eventKey35 = tag + "login_ui_fb_login_start";//点击登录UI的facebook按钮唤起facebookSDK登录
    public static String eventKey36 = tag + "login_ui_fb_login_suc";//facebookSDK登录成功回调（登录UI）
    public static String eventKey37 = tag + "login_ui_fb_login_fail";//facebookSDK登录请求失败回调（登录UI）

    public static String eventKey38 = tag + "game_start_bind";//游戏开始绑定
    public static String eventKey39 = tag + "bind_ui_show";//绑定UI显示
    public static String eventKey40 = tag + "bind_ui_click_google";//绑定ui点击google按钮
    public static String eventKey41 = tag + "bind_ui_click_fb";//绑定ui点击fb按钮
    public static String eventKey42 = tag + "bind_ui_click_email";//绑定ui点击email按钮
    public static String eventKey43 = tag + "bind_ui_google_login_start";//bind ui 点击googleSDK
    public static String eventKey44 = tag + "bind_ui_google_login_suc";//bind ui Google登录成功回调
    public static String eventKey45 = tag + "bind_ui_google_login_fail";//bind ui Google登录失败回调
    public static String eventKey46 = tag + "google_bind_request_start";//bind ui google绑定请求
    public static String eventKey47 = tag + "google_bind_request_suc";//bind ui google绑定请求成功回调
    public static String eventKey48 = tag + "google_bind_request_fail";//bind ui google绑定请求失败回调
    public static String eventKey61 = tag + "bind_ui_fb_login_start";//点击绑定UI的facebook按钮唤起FBSDK登录
    public static String eventKey62 = tag + "bind_ui_fb_login_suc";//绑定UI FBSDK登录成功回调
    public static String eventKey63 = tag + "bind_ui_fb_login_fail";//绑定UI FBSDK登录请求失败回调

    public static String eventKey49 = tag + "fb_bind_request_start";//facebook绑定请求
    public static String eventKey50 = tag + "fb_bind_request_suc";//facebook绑定请求成功回调
    public static String eventKey51 = tag + "fb_bind_request_fail";//facebook绑定请求失败回调
    public static String eventKey52 = tag + "email_bind_ui_show";//bind email ui显示
    public static String eventKey53 = tag + "email_bind_request_start";//bindemail请求
    public static String eventKey54 = tag + "email_bind_request_suc";//bindemail请求成功回调
    public static String eventKey55 = tag + "email_bind_request_fail";//bindemail请求失败回调
    public static String eventKey56 = tag + "bind_ui_click_close";//bind ui 点击关闭
    public static String eventKey57 = tag + "bind_ui_click_back";//bind ui 点击返回
    public static String eventKey58 = tag + "email_bind_ui_click_close";//email ui 点击关闭
    public static String eventKey59 = tag + "email_bind_ui_click_back";//email ui 点击返回
    public static String eventKey60 = tag + "game_start_browser";//游戏开始打开浏览器

}
