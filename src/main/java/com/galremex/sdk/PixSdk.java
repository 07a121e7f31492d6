/*
 * Acts as the single entry point a game uses for SDK setup, account login, payment, role
 * reporting, analytics, translation, language and UI helpers. Public methods take the caller's
 * Activity, store it in pixActivity, and hand JSON bodies to the proxy classes with a
 * PixHttpCallback whose branches update the static PixParams fields and call the game's callbacks.
 * Shared state lives in PixParams and the stored callbacks, so order matters: pixInit sets device
 * fields and the UpdateNow flag before pixLogin runs, and login fills userName and userUid before
 * role, payment and register events read them. Every analytics call fans out through
 * pixCustomEvent or the named event helpers.
 */
package com.galremex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mc.sdk.R;
import com.galremex.sdk.bean.PixPsyBean;
import com.galremex.sdk.bean.PixRoleBean;
import com.galremex.sdk.callback.PixCallBack;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.callback.PixReviewCallback;
import com.galremex.sdk.callback.PixTransCallBack;
import com.galremex.sdk.callback.PixUserCallback;
import com.galremex.sdk.db.PixSqlite;
import com.galremex.sdk.event.AppFlyEvent;
import com.galremex.sdk.event.EventKey;
import com.galremex.sdk.event.FacebookEvent;
import com.galremex.sdk.event.FireBaseReport;
import com.galremex.sdk.helper.PixMakeOrderHelper;
import com.galremex.sdk.helper.ReviewManagerHelper;
import com.galremex.sdk.language.LanguageType;
import com.galremex.sdk.language.MultiLanguageUtil;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.param.PixStringData;
import com.galremex.sdk.share.PixShareManager;
import com.galremex.sdk.ui.PixBindActivity;
import com.galremex.sdk.ui.PixLoginActivity;
import com.galremex.sdk.ui.PixPsyActivity;
import com.galremex.sdk.ui.dialog.PixComDialog;
import com.galremex.sdk.ui.dialog.PixServicesDialog;
import com.galremex.sdk.ui.dialog.PixUpDialog;
import com.galremex.sdk.ui.http.PixEsEventProxy;
import com.galremex.sdk.ui.http.PixLoadProxy;
import com.galremex.sdk.ui.http.PixProxy;
import com.galremex.sdk.ui.http.PixTranProxy;
import com.galremex.sdk.ui.http.PixUpProxy;
import com.galremex.sdk.ui.load.PixLoading;
import com.galremex.sdk.utils.DoubleClickSdkUtil;
import com.galremex.sdk.utils.HeartUtil;
import com.galremex.sdk.utils.MD5;
import com.galremex.sdk.utils.NetWorkUtil;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixDeviceUtil;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.SharePerUtils;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PixSdk {

    private static final String TAG = "PixSdk";
    /**
     * Lock object for the lazy creation in getInstance, so two threads racing on the first call
     * build one instance between them.
     */
    private static final Object OBJECT = new Object();
    /**
     * Lazily created single instance; all callers share its stored Activity, callbacks and
     * database helper.
     */
    private static PixSdk pixSdk;
    /**
     * Set by pixInit and called by the version-update result, so it must be set before pixUpSdk's
     * response arrives.
     */
    public PixCallBack initCallback;
    /**
     * Stored by pixLogin and used by the quick and auto login callbacks and showSdkUi to report
     * the result back to the game.
     */
    public PixCallBack loginCallback;
    /**
     * Assigned by pixTranslateForGoogle; this file reads it only there, while translateSdk reports
     * through the callback passed to it.
     */
    public PixTransCallBack transCallBack;
    /**
     * Assigned by pixSdkUserBind before the bind screen opens; this file only assigns it.
     */
    public PixUserCallback accountCallBack;
    /**
     * Local account store, built in pixInit and created lazily in saveUserInfo if init has not
     * run.
     */
    PixSqlite pixSqlite;
    /**
     * Most recent Activity passed to any entry point; showSdkUi, pixActive and the event reports
     * use whichever one was stored last.
     */
    private Activity pixActivity;
    /**
     * Built only during logout when the session came from Google sign-in, and then used to sign
     * out.
     */
    private GoogleSignInClient mGoogleSignInClient;


    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops a second thread that waited on the lock from building another.
     */
    public static PixSdk getInstance() {
        if (pixSdk == null) {
            synchronized (OBJECT) {
                if (pixSdk == null) {
                    pixSdk = new PixSdk();
                }
            }
        }
        return pixSdk;
    }

    /**
     * 调用SDK的初始化方法
     *
     * @param activity     传入主Activity
     * @param initCallBack 初始化回调
     */
    public void pixInit(final Activity activity, final PixCallBack initCallBack) {
        // A null activity goes straight to the failure callback without touching any state; with
        // no network the game gets a toast and the same network-error text through onInitFail.
        if (activity != null) {
            pixActivity = activity;
            initCallback = initCallBack;
            if (NetWorkUtil.isNetWork(activity)) {
                try {
                    // Clears a pending account switch left by an earlier pixLogout so the next
                    // pixLogin tries stored or quick login again.
                    PixParams.changeUser = false;
                    // The device and app fields below are read by every later request body, such
                    // as udid in getInitJson and gaid in getQuickLoginJson, so they must be filled
                    // before pixActive and pixUpSdk send anything.
                    PixStringData.initMcSdkData(pixActivity);
                    PixParams.afId = AppFlyEvent.getInstance().getFlyerId(pixActivity);
                    PixParams.vCode = PixAppUtil.getAppVersionCode(pixActivity);
                    PixParams.bundleId = PixAppUtil.getAppPackName(pixActivity);
                    PixParams.AndroidId = PixDeviceUtil.getUdid(pixActivity);
                    PixParams.GaId = PixDeviceUtil.getGoogleAdId(pixActivity);
                    PixParams.osVersion = "Android " + Build.VERSION.RELEASE;
                    // A new random UUID per init marks this play session.
                    PixParams.PlaySession = UUID.randomUUID().toString();
                    PixParams.phoneLanguage = PixAppUtil.getLanguage(pixActivity);
                    // Reset before the update check; pixUpSdk sets it to true only when the server
                    // returns update data, and pixLogin refuses to log in while it is true.
                    PixParams.UpdateNow = false;
                    pixSqlite = new PixSqlite(pixActivity);
                    // Both requests start back to back and run independently; the init callback's
                    // result comes from the version-update response only, not from pixActive.
                    pixActive();
                    pixUpSdk(pixActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while gathering device data or starting the requests is
                    // reported as an init failure carrying the exception message.
                    initCallback.onInitFail(e.getMessage());
                }
            } else {
                ToastUtil.toast(pixActivity, pixActivity.getResources().getString(R.string.pix_network_err));
                initCallback.onInitFail(pixActivity.getResources().getString(R.string.pix_network_err));
            }
        } else {
            initCallBack.onInitFail("参数为空");
        }
    }

    /**
     * Asks the server whether a newer version is required. A non-empty response means an update:
     * UpdateNow becomes true, the game receives onInitFail with "Up", and the update dialog opens
     * with the response text. An empty response, a parse exception or a request failure all end in
     * onInitSuccess with UpdateNow false, so a failed check never blocks the game.
     */
    private void pixUpSdk(final Activity paramActivity) {
        PixUpProxy.getInstance().getResult(paramActivity, "pixUpSdk", "sdk.dungeons.versionUpdate",
                new PixHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            if (!StringUtil.isEmpty(data)) {
                                PixParams.UpdateNow = true;
                                initCallback.onInitFail("Up");
                                showUpDialog(paramActivity, data);
                            } else {
                                PixParams.UpdateNow = false;
                                initCallback.onInitSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PixParams.UpdateNow = false;
                            initCallback.onInitSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        try {
                            PixParams.UpdateNow = false;
                            initCallback.onInitSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the update dialog whose confirm action passes the server's response string to
     * PixAppUtil.launchAppDetail. If the dialog cannot be shown, init falls back to success and
     * clears UpdateNow so login is not blocked.
     */
    private void showUpDialog(Activity paramActivity, String pkg) {
        try {
            new PixUpDialog(paramActivity, () -> PixAppUtil.launchAppDetail(paramActivity, pkg)).show();
        } catch (Exception e) {
            e.printStackTrace();
            initCallback.onInitSuccess();
            PixParams.UpdateNow = false;
        }
    }

    /**
     * 激活初始化接口
     */
    public void pixActive() {
        // Start, success and fail custom events bracket the activation request so its outcome can
        // be traced in the analytics services.
        pixCustomEvent(EventKey.activeStart);
        pixEsEventReport(pixActivity, "sdk_active_start", "");
        PixProxy.getInstance().getResult(pixActivity, "pixActive", getInitJson(),
                "sdk.dungeons.initsdk",
                new PixHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // Each optional key below overwrites its PixParams field only when
                            // present and non-empty; a missing or blank key keeps the earlier
                            // value. For the two flags, only the exact string "1" turns them on,
                            // so "0" or "true" both give false.
                            JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                            if (jsonObject.has("work_url")) {
                                if (!StringUtil.isEmpty(jsonObject.getString("work_url"))) {
                                    PixParams.WorkUrl = jsonObject.getString("work_url");
                                }
                            }
                            if (jsonObject.has("fbmsg")) {
                                if (!StringUtil.isEmpty(jsonObject.getString("fbmsg"))) {
                                    PixParams.MessengerUrl = jsonObject.getString("fbmsg");
                                }
                            }
                            if (jsonObject.has("fbfans")) {
                                if (!StringUtil.isEmpty(jsonObject.getString("fbfans"))) {
                                    PixParams.FanUrl = jsonObject.getString("fbfans");
                                }
                            }

                            if (jsonObject.has("email")) {
                                if (!StringUtil.isEmpty(jsonObject.getString("email"))) {
                                    PixParams.EMAIL = jsonObject.getString("email");
                                }
                            }
                            if (jsonObject.has("fb_isopen")) {
                                if (!StringUtil.isEmpty(jsonObject.getString("fb_isopen"))) {
                                    PixParams.openFacebookLogin = "1".equals(jsonObject.getString("fb_isopen"));
                                }
                            }
                            if (jsonObject.has("enableHeartReport")) {
                                if (!StringUtil.isEmpty(jsonObject.getString("enableHeartReport"))) {
                                    // Read later by pixOnResume, pixOnStop and pixOnDestroy to
                                    // decide whether the heartbeat runs.
                                    PixParams.enableHeartReport = "1".equals(jsonObject.getString("enableHeartReport"));
                                }
                            }
                            pixEsEventReport(pixActivity, "sdk_active_success", "");
                            pixCustomEvent(EventKey.activeSuccess);
                        } catch (Exception e) {
                            // A malformed response or a missing "data" object skips the success
                            // events and leaves earlier settings in place.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        try {
                            pixCustomEvent(EventKey.activeFail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the activation body holding only the device id; if the JSON put throws, an empty
     * string is sent instead.
     */
    private String getInitJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 弹出SDK登陆界面
     *
     * @param activity      传入主Activity
     * @param loginCallback 登录回调，成功参数为json字符串，里面包含"username","sid","uid"
     */
    public void pixLogin(final Activity activity, final PixCallBack loginCallback) {
        // The start-login event is logged before any check, so it fires even when the call is then
        // dropped by the double-click guard or a null activity.
        pixCustomEvent(EventKey.gameStartLogin);
        if (activity != null) {
            // Repeated taps are dropped silently; no callback fires for the ignored call.
            if (DoubleClickSdkUtil.isOnDoubleClick()) {
                return;
            }
            // While a required update is pending, login fails with "Up" instead of opening any
            // screen.
            if (!PixParams.UpdateNow) {
                pixActivity = activity;
                if (NetWorkUtil.isNetWork(pixActivity)) {
                    this.loginCallback = loginCallback;
                    // After a confirmed logout the login screen opens once and the flag is
                    // cleared, so the stored account is not logged in again automatically.
                    if (PixParams.changeUser) {
                        PixLogUtil.i(TAG, "pixLogin :changeUser");
                        PixParams.changeUser = false;
                        showSdkUi();
                    } else {
                        // With a stored account that has both name and password the SDK logs in
                        // silently; a stored account missing either field, or no account at all,
                        // falls back to quick login, which itself opens the login screen when the
                        // server does not return usable credentials.
                        if (SharePerUtils.haveAccount(pixActivity)) {
                            PixLogUtil.i(TAG, "pixLogin :Auto login");
                            if (StringUtil.isAllNotEmpty(SharePerUtils.userName(pixActivity), SharePerUtils.userPwd(pixActivity))) {
                                pixAutoLogin(pixActivity, SharePerUtils.userName(pixActivity),
                                        SharePerUtils.userPwd(pixActivity));
                            } else {
                                pixQuickLogin(pixActivity);
                            }
                        } else {
                            PixLogUtil.i(TAG, "pixLogin :no haveAccount");
                            pixQuickLogin(pixActivity);
                        }
                    }
                } else {
                    ToastUtil.toast(pixActivity, pixActivity.getResources().getString(R.string.pix_network_err));
                    loginCallback.onLoginFail("网络不可用");
                }
            } else {
                loginCallback.onLoginFail("Up");
            }
        } else {
            loginCallback.onLoginFail("参数为空");
        }
    }

    /**
     * Requests a guest account for this device. Success needs user_name, password and sid all
     * non-empty; then the credentials are cached, a "Quick" registration is reported, the account
     * is saved as guest and the game receives JSON with username, sid and uid. Any missing field,
     * parse error or request failure opens the login screen instead.
     */
    private void pixQuickLogin(final Activity mActivity) {
        if (mActivity != null) {
            pixCustomEvent(EventKey.quickLoginRequestStart);
            PixProxy.getInstance().getResult(mActivity, "pixQuickLogin", getQuickLoginJson(),
                    "sdk.dungeons.quickLoginNew",
                    new PixHttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                                String userName = jsonObject.optString("user_name");
                                String sid = jsonObject.optString("sid");
                                String password = jsonObject.optString("password");
                                // Set before pixUserRegister runs below, since that report reads
                                // PixParams.userUid.
                                PixParams.userUid = jsonObject.optString("uid");
                                if (jsonObject.has("isBindEmail")) {
                                    // optInt returns 0 for a missing or non-numeric value, so the
                                    // string is "0" or a number and never empty; for example
                                    // isBindFb 1 gives "1" and a true flag, while a missing key
                                    // gives "0" and false.
                                    String isBindEmail = String.valueOf(jsonObject.optInt("isBindEmail"));
                                    if (!StringUtil.isEmpty(isBindEmail)) {
                                        PixParams.BIND_EMAIL = !StringUtil.isEmpty(isBindEmail) && "1".equals(isBindEmail);
                                    }
                                }
                                if (jsonObject.has("isBindFb")) {
                                    String isBindFb = String.valueOf(jsonObject.optInt("isBindFb"));
                                    if (!StringUtil.isEmpty(isBindFb)) {
                                        PixParams.BIND_FACEBOOK = !StringUtil.isEmpty(isBindFb) && "1".equals(isBindFb);
                                    }
                                }
                                if (jsonObject.has("isBindGoogle")) {
                                    String isBindGoogle = String.valueOf(jsonObject.optInt("isBindGoogle"));
                                    if (!StringUtil.isEmpty(isBindGoogle)) {
                                        PixParams.BIND_GOOGLE = !StringUtil.isEmpty(isBindGoogle) && "1".equals(isBindGoogle);
                                    }
                                }
                                if (StringUtil.isAllNotEmpty(userName, password, sid)) {
                                    pixCustomEvent(EventKey.quickLoginRequestSuccess);
                                    // Name and password go into PixParams before pixUserRegister
                                    // and saveUserInfo, which both read these fields.
                                    PixParams.userName = userName;
                                    PixParams.userPwd = password;
                                    PixSdk.getInstance().pixUserRegister("Quick");
                                    saveUserInfo(mActivity, PixParams.userName, PixParams.userPwd,
                                            PixParams.LOGIN_TYPE_GUEST);
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("username", userName);
                                        object.put("sid", sid);
                                        object.put("uid", PixParams.userUid);
                                        loginCallback.onLoginSuccess(object.toString());
                                        pixCustomEvent(EventKey.quickLoginSuccessCallback);
                                    } catch (JSONException e) {
                                        // If building the callback JSON fails after the account
                                        // was saved, the login screen opens rather than leaving
                                        // the game without a result.
                                        e.printStackTrace();
                                        showSdkUi();
                                    }
                                } else {
                                    showSdkUi();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSdkUi();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            try {
                                pixCustomEvent(EventKey.quickLoginRequestFail);
                                ToastUtil.toast(mActivity, message);
                                showSdkUi();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showSdkUi();
                            }
                        }
                    });
        } else {
            loginCallback.onLoginFail("参数为空");
        }
    }

    /**
     * Quick-login body: the device id, clickGuest fixed at "0", and the advertising id only when
     * one was obtained, so the gaid key is absent rather than empty.
     */
    private String getQuickLoginJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("clickGuest", "0");
            if (!StringUtil.isEmpty(PixParams.GaId)) {
                object.put("gaid", PixParams.GaId);
            }
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs in with the stored name and password, the password sent as an MD5 hash by getLoginJson.
     * On success the local credentials, not the response ones, become PixParams.userName and
     * userPwd, the login-days events fire, and the bind flags decide how the account is saved.
     */
    private void pixAutoLogin(final Activity mActivity, final String localUserName,
                              final String localUserPwd) {
        if (mActivity != null) {
            pixCustomEvent(EventKey.autoLoginRequestStart);
            PixProxy.getInstance().getResult(mActivity, "pixAutoLogin",
                    getLoginJson(localUserName, localUserPwd), "sdk.dungeons.guestLogin",
                    new PixHttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                                // optString gives "" for a missing login_days, which
                                // pixEventUserLogin then reports under its default branch.
                                pixEventUserLogin(jsonObject.optString("login_days"));
                                PixParams.userUid = jsonObject.optString("uid");
                                PixParams.userName = localUserName;
                                PixParams.userPwd = localUserPwd;
                                pixCustomEvent(EventKey.autoLoginRequestSuccess);
                                String userName = jsonObject.optString("user_name");
                                String sid = jsonObject.optString("sid");
                                String isBindEmail = String.valueOf(jsonObject.optInt("isBindEmail"));
                                String isBindFb = String.valueOf(jsonObject.optInt("isBindFb"));
                                String isBindGoogle = String.valueOf(jsonObject.optInt("isBindGoogle"));
                                PixParams.BIND_EMAIL = !StringUtil.isEmpty(isBindEmail) && "1".equals(isBindEmail);
                                PixParams.BIND_FACEBOOK = !StringUtil.isEmpty(isBindFb) && "1".equals(isBindFb);
                                PixParams.BIND_GOOGLE = !StringUtil.isEmpty(isBindGoogle) && "1".equals(isBindGoogle);
                                // An account bound to email, Facebook or Google in the response is
                                // saved with the account login type; an unbound one is saved as
                                // guest.
                                if (PixParams.BIND_EMAIL || PixParams.BIND_FACEBOOK || PixParams.BIND_GOOGLE) {
                                    saveUserInfo(mActivity, PixParams.userName, PixParams.userPwd,
                                            PixParams.LOGIN_TYPE_ACCOUNT);
                                } else {
                                    saveUserInfo(mActivity, PixParams.userName, PixParams.userPwd,
                                            PixParams.LOGIN_TYPE_GUEST);
                                }
                                // Unlike quick login, no password is required here because the
                                // stored one was already used; the callback JSON carries the name
                                // returned by the server, which can differ from the stored name
                                // kept in PixParams.
                                if (StringUtil.isAllNotEmpty(userName, sid)) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("username", userName);
                                        object.put("sid", sid);
                                        object.put("uid", PixParams.userUid);
                                        loginCallback.onLoginSuccess(object.toString());
                                        pixCustomEvent(EventKey.autoLoginSuccessCallback);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showSdkUi();
                                    }
                                } else {
                                    showSdkUi();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSdkUi();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            try {
                                // Any request failure shows the server message and falls back to
                                // the login screen so the player can still sign in manually.
                                pixCustomEvent(EventKey.autoLoginRequestFail);
                                ToastUtil.toast(mActivity, message);
                                showSdkUi();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showSdkUi();
                            }
                        }
                    });
        } else {
            loginCallback.onLoginFail("参数为空");
        }
    }

    /**
     * Writes the account to preferences and to the local database, but only when both name and
     * password are non-empty; otherwise nothing is saved and earlier stored values remain.
     */
    private void saveUserInfo(Activity mActivity, String userNameStr, String userPwdStr, String type) {
        if (mActivity != null) {
            if (StringUtil.isAllNotEmpty(userNameStr, userPwdStr)) {
                SharePerUtils.saveAccount(mActivity, userNameStr, userPwdStr, userNameStr);
                if (pixSqlite == null) {
                    pixSqlite = new PixSqlite(mActivity);
                }
                pixSqlite.insertData(userNameStr, userPwdStr, type);
            }
        }
    }

    /**
     * Auto-login body; only the MD5 hash of the password leaves the device, and an exception while
     * building yields an empty string.
     */
    private String getLoginJson(String userName, String userPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("username", userName);
            object.put("passwd", MD5.getMD5String(userPwd));
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the login screen from the last stored Activity; if that start fails, the game receives
     * onLoginFail with "Up" so it is not left waiting.
     */
    private void showSdkUi() {
        try {
            Intent intent = new Intent(pixActivity, PixLoginActivity.class);
            pixActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            loginCallback.onLoginFail("Up");
        }
    }

    /**
     * 游戏内支付接口，调用会进入SDK的支付流程
     *
     * @param activity
     * @param psyModel
     * @param paramPayCallBack
     */
    public void pixPoy(final Activity activity, final PixPsyBean psyModel,
                          final PixCallBack paramPayCallBack) {
        // Taps that arrive too fast are dropped with no callback; with no network the player sees
        // a toast and the pay callback is not called.
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        if (activity != null) {
            pixActivity = activity;
            if (NetWorkUtil.isNetWork(pixActivity)) {
                onCheckGooglePlayServices(pixActivity, psyModel);
            } else {
                ToastUtil.toast(pixActivity, pixActivity.getResources().getString(R.string.pix_network_err));
            }
        } else {
            paramPayCallBack.onInitFail("参数为空");
        }
    }


    /**
     * A SUCCESS result starts order creation. A status the user can resolve shows Google's error
     * dialog with request code 200; any other status ends the purchase without a message.
     */
    private void onCheckGooglePlayServices(Activity paramActivity, PixPsyBean psyModel) {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int isGooglePlayServicesAvailable =
                instance.isGooglePlayServicesAvailable(paramActivity);
        if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
            createOrder(pixActivity, psyModel);
        } else if (GoogleApiAvailability.getInstance().isUserResolvableError(isGooglePlayServicesAvailable)) {
            Objects.requireNonNull(GoogleApiAvailability.getInstance()
                            .getErrorDialog(paramActivity, isGooglePlayServicesAvailable, 200))
                    .show();
        }
    }


    /**
     * Builds the order body from the current session and the game's purchase model; a
     * JSONException stops adding keys but the partial object is still returned and sent.
     */
    private static String getChargeJson(PixPsyBean psyModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("platform", "android");
            object.put("username", PixParams.userName);
            object.put("price", psyModel.getAmount());
            object.put("payChannel", PixParams.PsyChannel);
            object.put("serverId", psyModel.serverId);
            object.put("serverName", psyModel.serverName);
            object.put("goodsID", psyModel.goodsId);
            object.put("goodsName", psyModel.description);
            object.put("roleID", psyModel.roleId);
            object.put("roleName", psyModel.roleName);
            object.put("roleLevel", psyModel.roleLevel);
            object.put("extends", psyModel.appExt1);
            object.put("cpOrder", psyModel.gameOrderId);
            object.put("notifyURL", psyModel.notifyUrl);
            object.put("type", PixParams.PsyType);
            object.put("payType_id", psyModel.appExt2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Creates a server order and starts the store purchase. The response must carry a stateCode
     * equal to PixApi.HTTP_OK and a non-empty googlesku; the order_id is written into
     * psyModel.purchaseSerial and passed on with the SKU. Any other stateCode ends the flow
     * without a message, while an empty SKU shows a missing-parameter toast.
     */
    private void createOrder(final Activity paramActivity, final PixPsyBean psyModel) {
        if (paramActivity != null) {
            PixLoadProxy.getInstance().getResult(paramActivity, "createOrder",
                    getChargeJson(psyModel), "sdk.dungeons.fororder", new PixHttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String code = object.getString("stateCode");
                                if (!StringUtil.isEmpty(code) && code.equals(PixApi.HTTP_OK)) {
                                    JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                                    String orderId = jsonObject.optString("order_id");
                                    psyModel.purchaseSerial = orderId;
                                    String googleSku = jsonObject.optString("googlesku");
                                    if (!StringUtil.isEmpty(googleSku)) {
                                        startBuy(paramActivity, psyModel.amount, googleSku, orderId);
                                    } else {
                                        ToastUtil.toast(paramActivity, paramActivity.getResources().getString(R.string.pix_psy_param_null));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.toast(paramActivity, e.getMessage());
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.toast(paramActivity, message);
                        }

                        @Override
                        public void startLoad() {
                            // A loading view with the create-order text covers the request, and
                            // endLoad removes it.
                            PixLoading.showLoading(paramActivity, paramActivity.getResources().getString(R.string.pix_psy_create_order),
                                    false);
                        }

                        @Override
                        public void endLoad() {
                            PixLoading.stopLoading();
                        }
                    });
        }
    }


    /**
     * Opens the purchase screen with the SKU, price and server order id as extras named "sku",
     * "price" and "orderId"; a failure to start it is only logged.
     */
    private void startBuy(Activity activity, String price, String sku, String orderId) {
        try {
            Intent intent = new Intent(activity, PixPsyActivity.class);
            intent.putExtra("sku", sku);
            intent.putExtra("price", price);
            intent.putExtra("orderId", orderId);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销游戏账户
     *
     * @param paramActivity
     * @param paramLogoutCallBack
     */
    public void pixLogout(final Activity paramActivity, final PixCallBack paramLogoutCallBack) {
        // Asks for confirmation before logging out; cancel does nothing, and a null activity
        // reports onInitFail on the logout callback.
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        if (paramActivity != null) {
            pixActivity = paramActivity;
            new PixComDialog(pixActivity, pixActivity.getResources().getString(R.string.pix_logout_msg), new PixComDialog.OnButtonClickListener() {
                @Override
                public void onClickConfirm() {
                    // changeUser makes the next pixLogin open the login screen instead of auto
                    // login. Role, server and uid are cleared, but userName and userPwd stay in
                    // PixParams and the stored account is kept.
                    PixParams.changeUser = true;
                    PixParams.roleId = "";
                    PixParams.roleName = "";
                    PixParams.roleLevel =  "";
                    PixParams.serverId =  "";
                    PixParams.serverName = "";
                    PixParams.userUid = "";
                    // Only a Google session triggers Google sign-out; the client is built from
                    // default sign-in options with email requested, and the flag is cleared first.
                    if (PixParams.isGoogleLogin) {
                        PixParams.isGoogleLogin = false;
                        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .build();
                        mGoogleSignInClient = GoogleSignIn.getClient(paramActivity, gso);
                        mGoogleSignInClient.signOut();
                    }
                    paramLogoutCallBack.onLogOut();
                }

                @Override
                public void onClickCancel() {
                }
            }).show();
        } else {
            paramLogoutCallBack.onInitFail("参数为空");
        }
    }

    /**
     * 游戏退出调用，会弹出退出确认弹窗
     *
     * @param paramActivity
     * @param paramExitCallBack
     */
    public void pixExit(final Activity paramActivity, final PixCallBack paramExitCallBack) {
        // Exit confirmation: confirm calls onExitGame, cancel leaves the game running, and a null
        // activity reports onInitFail.
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        if (paramActivity != null) {
            pixActivity = paramActivity;
            new PixComDialog(pixActivity, pixActivity.getResources().getString(R.string.pix_exit_msg),
                    new PixComDialog.OnButtonClickListener() {
                        @Override
                        public void onClickConfirm() {
                            paramExitCallBack.onExitGame();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    }).show();
        } else {
            paramExitCallBack.onInitFail("参数为空");
        }
    }

    /**
     * 上报角色信息
     *
     * @param paramActivity
     * @param roleModel
     */
    public void pixUpRole(final Activity paramActivity, PixRoleBean roleModel) {
        // Sends the current role to the server as fire-and-forget; both response branches are
        // empty, so success and failure look the same to the game.
        if (paramActivity != null) {
            PixProxy.getInstance().getResult(paramActivity, "pixUpRole", getRoleJson(roleModel), "sdk.dungeons.entergame", new PixHttpCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(String message) {
                }
            });
        }
    }

    /**
     * Besides building the body, copies each role field into PixParams, so role, server and
     * payLevel are updated even if the request later fails. If any put throws, the copy stops at
     * that field and an empty body is returned.
     */
    private String getRoleJson(PixRoleBean roleModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("imeiCode", PixParams.AndroidId);
            object.put("uid",  roleModel.uId);
            object.put("userName", PixParams.userName);
            object.put("roleID", roleModel.roleId);
            PixParams.roleId = roleModel.roleId;
            object.put("roleName", roleModel.roleName);
            PixParams.roleName = roleModel.roleName;
            object.put("roleLevel", roleModel.roleLevel);
            PixParams.roleLevel = roleModel.roleLevel;
            object.put("serverId", roleModel.serverId);
            PixParams.serverId = roleModel.serverId;
            object.put("serverName", roleModel.serverName);
            PixParams.serverName = roleModel.serverName;
            object.put("payLevel", roleModel.roleVip);
            PixParams.payLevel = roleModel.roleVip;
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Meant for the game's onResume. It refreshes the language, runs the pending store-order check
     * once when flagged and an app id is set, refills the device and AppsFlyer ids if init left
     * them empty, restarts the heartbeat when enabled, and reads the advertising id again.
     */
    public void pixOnResume(Activity paramActivity) {
        try {
            PixParams.phoneLanguage = PixAppUtil.getLanguage(paramActivity);
            if (PixParams.isCheckGoogleOrder && !StringUtil.isEmpty(PixParams.SDK_APP_ID)) {
                // The flag is cleared before the check, so a later resume does not run it again
                // unless something sets it back to true.
                PixParams.isCheckGoogleOrder = false;
                PixMakeOrderHelper.getInstance().checkGoogleOrder(paramActivity);
            }
            if (StringUtil.isEmpty(PixParams.AndroidId)) {
                PixParams.AndroidId = PixDeviceUtil.getUdid(paramActivity);
            }
            if (StringUtil.isEmpty(PixParams.afId)) {
                PixParams.afId = AppFlyEvent.getInstance().getFlyerId(paramActivity);
            }
            if (PixParams.enableHeartReport) {
                HeartUtil.startHeart(paramActivity);
            }
            PixParams.GaId = PixDeviceUtil.getGoogleAdId(paramActivity);
            PixLogUtil.i(TAG, "mcOnResume");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the heartbeat started in pixOnResume; the enable flag must still be true for the stop
     * to run.
     */
    public void pixOnStop(Activity paramActivity) {
        try {
            if (PixParams.enableHeartReport) {
                HeartUtil.stopHeart();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the order helper for this Activity and stops the heartbeat; errors are logged and
     * never reach the game.
     */
    public void pixOnDestroy(Activity paramActivity) {
        try {
            PixLogUtil.i(TAG, "pixOnDestroy");
            PixMakeOrderHelper.getInstance().onDestroy(paramActivity);
            if (PixParams.enableHeartReport) {
                HeartUtil.stopHeart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the report when there is no Activity or the event name is empty; event data may be an
     * empty string, as every call in this file passes.
     */
    public void pixEsEventReport(Activity activity, String eventName, String eventJsonStringData) {
        if (activity != null && !StringUtil.isEmpty(eventName)) {
            PixLogUtil.d(TAG, "pixEsEventReport:" + eventName);
            PixEsEventProxy.getInstance().getResult(activity, eventName, eventJsonStringData);
        }
    }

    /**
     * Reports a login to the event proxy and all three analytics services, then maps the day count
     * to a retention event. "2", "3", "7" and "14" map to DayS_N_login and "30" to MLY_Login; any
     * other value, such as "5" or the empty string from a missing field, is sent as
     * other_DayS_login with that value. A null days throws in the switch and is only logged.
     */
    public void pixEventUserLogin(String days) {
        try {
            pixEsEventReport(pixActivity, "sdk_login_success", "");
            FireBaseReport.getInstance().fireLogin("login", PixParams.userName);
            AppFlyEvent.getInstance().customSuperEvent("af_login");
            FacebookEvent.customSuperEvent("mc_Login", "0");
            switch (days) {
                case "2":
                    FacebookEvent.playerLoginDays("DayS_2_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_2_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_2_login", days);
                    break;
                case "3":
                    FacebookEvent.playerLoginDays("DayS_3_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_3_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_3_login", days);
                    break;
                case "7":
                    FacebookEvent.playerLoginDays("DayS_7_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_7_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_7_login", days);
                    break;
                case "14":
                    FacebookEvent.playerLoginDays("DayS_14_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_14_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_14_login", days);
                    break;
                case "30":
                    FacebookEvent.playerLoginDays("MLY_Login");
                    AppFlyEvent.getInstance().keepSuperPost("MLY_Login", days);
                    FireBaseReport.getInstance().fireCustom("MLY_Login", days);
                    break;
                default:
                    FacebookEvent.otherPlayerLoginDays(days);
                    AppFlyEvent.getInstance().keepSuperPost("other_DayS_login", days);
                    FireBaseReport.getInstance().fireCustom("other_DayS_login", days);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads PixParams.userName and userUid, so callers must set both first, as quick login does
     * before calling it.
     */
    public void pixUserRegister(String type) {
        try {
            pixEsEventReport(pixActivity, "sdk_register_success", "");
            AppFlyEvent.getInstance().registerSuperPost(PixParams.userName, PixParams.userUid, type);
            FacebookEvent.pixRegistration(type);
            FireBaseReport.getInstance().fireReg("sign_up", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a purchase amount in USD and a custom event named from the price with dots turned
     * into underscores: "4.99" becomes "Buy4_99" and "10" becomes "Buy10". A price that BigDecimal
     * cannot parse throws before the AppsFlyer and custom events, and the exception is only
     * logged.
     */
    public void pixEventPurchase(String price, String order) {
        try {
            FacebookEvent.pixPurchase(new BigDecimal(price), Currency.getInstance("USD"));
            AppFlyEvent.getInstance().purchaseSuperPost(price, order, "USD");
            if (price.contains(".")) {
                price = price.replace(".", "_");
                pixCustomEvent("Buy" + price);
            } else {
                pixCustomEvent("Buy" + price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件统计
     *
     * @param event
     */
    public void pixCustomEvent(String event) {
        // Sends the same name to AppsFlyer, Facebook with value "0" and Firebase; a failure stops
        // the remaining reports and is only logged.
        try {
            AppFlyEvent.getInstance().customSuperEvent(event);
            FacebookEvent.customSuperEvent(event, "0");
            FireBaseReport.getInstance().logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告事件上报
     *
     * @param event
     * @param errorCode
     */
    public void pixAdEvent(String event, int errorCode) {
        try {
            // The error code goes to Facebook as a string, for example 3 becomes "3".
            AppFlyEvent.getInstance().adEvent(event, errorCode);
            FacebookEvent.customSuperEvent(event, errorCode + "");
            FireBaseReport.getInstance().adCustom(event, errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用绑定界面，结果通过参数callBack返回
     *
     * @param activity
     * @param callBack
     */
    public void pixSdkUserBind(Activity activity, PixUserCallback callBack) {
        // Needs both an Activity and a callback; a missing one or a fast repeat tap drops the call
        // without any callback.
        if (activity != null && callBack != null) {
            if (DoubleClickSdkUtil.isOnDoubleClick()) {
                return;
            }
            accountCallBack = callBack;
            // The event and screen start run on the UI thread, so this can be called from a game
            // thread.
            activity.runOnUiThread(() -> {
                pixCustomEvent(EventKey.gameStartBind);
                Intent intent = new Intent(activity, PixBindActivity.class);
                activity.startActivity(intent);
            });
        }
    }

    /**
     * 联系客服按钮
     *
     * @param activity
     */
    public void pixShowSdkService(final Activity activity) {
        if (activity != null) {
            try {
                // The dialog gets an empty listener, so closing it has no effect on the SDK.
                new PixServicesDialog(activity, () -> {
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转系统默认的浏览器打开
     *
     * @param activity
     * @param url
     */
    public void pixSdkGoBrowser(final Activity activity, String url) {
        // The start event is logged before the URL check, so it fires for empty URLs too; an empty
        // URL shows a failure toast instead of opening a browser.
        if (activity != null) {
            try {
                if (DoubleClickSdkUtil.isOnDoubleClick()) {
                    return;
                }
                pixCustomEvent(EventKey.gameStartBrowser);
                if (!StringUtil.isEmpty(url)) {
                    PixAppUtil.openSuperBrowser(activity, url);
                } else {
                    ToastUtil.toast(activity, activity.getString(R.string.pix_open_browser_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用google的翻译的接口
     *
     * @param activity
     * @param text
     * @param targetLanguage 目标语言，为空时使用en
     * @param transCallback
     */
    public void pixTranslateForGoogle(final Activity activity, String text, String targetLanguage,
                                         PixTransCallBack transCallback) {
        // Unlike the other guarded entry points, a fast repeat tap here reports onTransFail so the
        // caller is not left waiting. An empty target language becomes "en", and empty text fails
        // without a request.
        if (activity != null && transCallback != null) {
            try {
                this.transCallBack = transCallback;
                if (DoubleClickSdkUtil.isOnDoubleClick()) {
                    transCallBack.onTransFail();
                    return;
                }
                if (StringUtil.isEmpty(targetLanguage)) {
                    targetLanguage = "en";
                }
                if (!StringUtil.isEmpty(text)) {
                    translateSdk(activity, text, targetLanguage, transCallback);
                } else {
                    transCallBack.onTransFail();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Translation body with device id, app id, target language and source text; an exception while
     * building yields an empty string.
     */
    private String getTranJson(String targetLanguage, String text) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("gameid", PixParams.SDK_APP_ID);
            object.put("targetLanguage", targetLanguage);//目标语言
            object.put("text", text);//需要翻译的源文
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Success needs a stateCode equal to PixApi.HTTP_OK and non-empty data, which goes to the
     * caller unchanged. Otherwise the server message, or the built-in failure text when it is
     * empty, is shown and onTransFail fires. A missing stateCode, message or data key throws
     * JSONException and also ends in onTransFail.
     */
    private void translateSdk(Activity paramActivity, String text, String targetLanguage, PixTransCallBack transCallback) {
        PixTranProxy.getInstance().getResult(paramActivity, "translate",
                getTranJson(targetLanguage, text),
                new PixHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String code = object.getString("stateCode");
                            String msg = object.getString("message");
                            String resultData = object.getString("data");
                            if (!StringUtil.isEmpty(code) && code.equals(PixApi.HTTP_OK) && !StringUtil.isEmpty(resultData)) {
                                transCallback.onTransSuccess(resultData);
                            } else {
                                if (!StringUtil.isEmpty(msg)) {
                                    ToastUtil.toast(paramActivity, msg);
                                } else {
                                    ToastUtil.toast(paramActivity, StringUtil.getString(paramActivity, R.string.pix_tran_fail));
                                }
                                transCallback.onTransFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            transCallback.onTransFail();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        try {
                            ToastUtil.toast(paramActivity, message);
                            transCallback.onTransFail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void startLoad() {
                        // The loading view here has no text and passes true as the last argument,
                        // unlike order creation, which passes false.
                        PixLoading.showLoading(paramActivity, "", true);
                    }

                    @Override
                    public void endLoad() {
                        PixLoading.stopLoading();
                    }
                });
    }

    /**
     * 获取当前的语言，用于语言切换
     *
     * @param context
     * @return
     */
    public String getPhoneLanguage(Context context) {
        // A game language saved by pixSetSdkLanguage takes priority over the device language. If
        // reading the preference throws, the device language is used, and the result is also
        // stored in PixParams.phoneLanguage.
        try {
            if (StringUtil.isEmpty((String) SharePerUtils.get(context, "gameLanguage", ""))) {
                PixParams.phoneLanguage = PixAppUtil.getLanguage(context);
                Log.d(TAG, "getPhoneLanguage01：" + PixParams.phoneLanguage);
            } else {
                PixParams.phoneLanguage = (String) SharePerUtils.get(context, "gameLanguage", "");
                Log.d(TAG, "getPhoneLanguage02：" + PixParams.phoneLanguage);
            }
            Log.d(TAG, "getPhoneLanguage03：" + PixParams.phoneLanguage);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPhoneLanguage04：" + PixParams.phoneLanguage);
            PixParams.phoneLanguage = PixAppUtil.getLanguage(context);
        }
        return PixParams.phoneLanguage;
    }

    /**
     * 设置当前的语言
     *
     * @param mainActivity
     * @param gameLanguage zh/zh_ft/kr/jp/en
     */
    public void pixSetSdkLanguage(final Activity mainActivity, final String gameLanguage) {
        // Saves the code to preferences so getPhoneLanguage returns it later, then applies it to
        // the SDK UI. Codes other than zh, zh_ft, kr, jp and en, such as "fr", are still saved and
        // stored in PixParams, but no UI language change is made.
        try {
            if (mainActivity != null && !StringUtil.isEmpty(gameLanguage)) {
                PixLogUtil.e(TAG, "pixSetSdkLanguage_" + gameLanguage);
                PixParams.phoneLanguage = gameLanguage;
                SharePerUtils.put(mainActivity, "gameLanguage", gameLanguage);
                if ("zh".equals(gameLanguage)) {
                    MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.SIMPLIFIED_CHINESE);
                } else if ("zh_ft".equals(gameLanguage)) {
                    MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.LANGUAGE_CHINESE_TRADITIONAL);
                } else if ("kr".equals(gameLanguage)) {
                    MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.LANGUAGE_KOREA);
                } else if ("jp".equals(gameLanguage)) {
                    MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.JAPAN);
                } else if ("en".equals(gameLanguage)) {
                    MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.ENGLISH);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 评分弹窗
     *
     * @param activity
     * @param reviewCallback
     */
    public void showInAppReview(final Activity activity, PixReviewCallback reviewCallback) {
        // Passes 86,400,000 milliseconds (24 hours) to the review helper and maps the task result
        // to onSuccess or onFail; a null activity calls neither.
        if (activity != null) {
            ReviewManagerHelper.showInAppReview(activity, 24 * 60 * 60 * 1000L, task -> {
                if (task.isSuccessful()) {
                    reviewCallback.onSuccess();
                } else {
                    reviewCallback.onFail();
                }
            });
        }
    }

    /**
     * 分享
     *
     * @param activity
     * @param content
     */
    public void pixShare(Activity activity, String content) {
        // Shares the text through the system share flow; a null activity or empty content does
        // nothing, and errors are only logged.
        try {
            if (activity != null && !StringUtil.isEmpty(content)) {
                PixLogUtil.d(TAG, "mcShare");
                PixShareManager.getInstance().shareBySystem(activity, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
