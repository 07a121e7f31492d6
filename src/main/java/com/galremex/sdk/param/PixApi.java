/*
 * Holds constants for the network layer: result markers, host URLs and the service names of SDK
 * calls. Each URL is read from a system property when the class loads and falls back to a built-in
 * default if the property is unset. ReleaseServer, TranServer and EsEventApi return these URLs as
 * their hosts.
 */
package com.galremex.sdk.param;

public class PixApi {
    /**
     * These two markers are not final, so any code can reassign them at run time.
     */
    public static String HTTP_OK = "1";
    public static String HTTP_SUCCESS = "success";

    /**
     * Read only once, at class load, so setting pix.base.url later leaves this value unchanged.
     */
    public static final String BASE_URL = System.getProperty("pix.base.url", "https://android.gamehost.example");

    // http api
    //游客登录
    public static final String  PIX_SUPER_LOGIN = "sdk.dungeons.guestLogin";
    //三方登录
    public static final String  PIX_THIRD_LOGIN = "sdk.dungeons.silentLogin";
    //三方账号绑定
    public static final String PIX_BIND_THIRD = "sdk.dungeons.silentLoginBind";
    //初始化游戏数据
    public static final String  PIX_JH_GAME = "sdk.dungeons.initsdk";
    //更新是否升级数据
    public static final String  PIX_UP_GAME = "sdk.dungeons.versionUpdate";
    //广告剧情通知
    public static final String  PIX_PSY_TZ = "sdk.dungeons.notification";
    //获取订单号
    public static final String  PIX_FOR_ORDER = "sdk.dungeons.fororder";
    //上报游戏信息
    public static final String  PIX_UPLOAD_GAME = "sdk.dungeons.entergame";
    //发送邮箱验证码
    public static final String  PIX_EMAIL_CODE = "sdk.dungeons.sendEmailCode";
    //绑定邮箱到当前账号
    public static final String  PIX_EMAIL_BIND = "sdk.dungeons.bindEmail";
    //根据邮箱验证码重置密码
    public static final String  PIX_EMAIL_PWD = "sdk.dungeons.updatePwdByEmail";
    //快速登录
    public static final String PIX_QK_LOGIN = "sdk.dungeons.quickLoginNew";
    //补单
    public static final String PIX_SUPER_BD = "sdk.dungeons.notificationSupplement";
    //翻译
    public static final String PIX_TRANSLATE = System.getProperty("pix.translate.url", "https://wap.gamehost.example/google/googleTranslate.php");
    //Event Server
    public static final String PIX_ES_URL = System.getProperty("pix.es.url", "https://receiver.gamehost.example");
}
