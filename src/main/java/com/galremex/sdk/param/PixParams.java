package com.galremex.sdk.param;

/**
 * Global mutable SDK state, read and written statically from anywhere with no synchronization.
 */
public class PixParams {
    public static boolean sdkLogEnable;
    // appsflyer key
    public static String APPS_FLYER_KEY;
    /**
     * SDK_APP_ID, APPS_FLYER_KEY, sdkLogEnable, enableShowMediationDebugger and sdkRewardUnitId
     * stay null or false until PixStringData.initMcSdkData succeeds.
     */
    public static String SDK_APP_ID;
    public static long vCode;
    /**
     * Role and server fields start empty, not null, so they can be sent before a role is known.
     */
    public static String roleLevel = ""; //角色等级
    public static String roleName = ""; //角色名称
    public static String roleId = ""; //角色id
    public static String serverId = ""; //服务器id
    public static String serverName = ""; //服务器名称
    public static String payLevel = ""; //vip等级

    public static boolean allLogEnable;
    public static String PsyType = "google"; //setType类型
    public static String PsyChannel = "23"; //广告标识

    public static boolean UpdateNow;

    /**
     * Login type labels: ACCOUNT for third-party login, GUEST for guest login.
     */
    public static String LOGIN_TYPE_ACCOUNT = "ACCOUNT"; //三方登录
    public static String LOGIN_TYPE_GUEST = "GUEST"; //游客登录

    //romStyle
    public static String manufacturer;
    public static String osVersion;

    public static String WorkUrl = "https://www.gamehost.example/service.html?platform=and&game=1000083";   //客服链接地址
    public static String FanUrl = "https://www.facebook.com/example.game/";   //FB官方链接地址
    public static String MessengerUrl = "https://m.me/000000000000000";   //FB 聊天链接地址

    //fb login
    public static String PlatformFbLogin = "3";
    public static String PlatformGoogleLogin = "5";
    //公用
    public static String PlaySession = "";
    //facebook login
    public static boolean isFacebookLogin;
    public static boolean BIND_FACEBOOK;
    public static boolean openFacebookLogin = true;
    /**
     * Fields asked of Facebook for the logged-in user.
     */
    public static String fieldString = "id,name,email,token_for_business";
    //google login
    public static boolean isGoogleLogin;
    public static boolean BIND_GOOGLE;
    //Email login
    public static boolean BIND_EMAIL;
    public static boolean BIND_EMAIL_SUCCESS;
    public static String EMAIL = "support@gamestudio.example";
    //游客登录数据回来
    public static boolean changeUser;
    //是否加入订单检测
    public static boolean isCheckGoogleOrder = true;
    //Network Mediation
    public static boolean enableShowMediationDebugger; // Network Mediation
    //system language
    public static String phoneLanguage = "en";
    public static String sdkRewardUnitId; // google reward unit id
    public static String userName;
    public static String userPwd;
    public static String userUid;
    public static String afId;// appsflyer id
    public static String GaId;// google ad id
    public static boolean enableHeartReport = true; // enable heart report send event
    public static String bundleId;
    public static String AndroidId;
}
