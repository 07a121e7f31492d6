/*
 * Bridges a game page running in a WebView to the native PixSdk, an ad helper and the Android
 * activity. The page calls the @JavascriptInterface methods; most of them check the activity, hand
 * the work to post, call the SDK with the shared pixCallBack or mcAdCallback, and answer through a
 * matching ...Back method. Every ...Back method builds a JSON object with a type key and a status
 * key and passes it to callJsCallback, which runs a script in the WebView. The static userId is
 * filled by a successful login, cleared by logout, and read when reward replies are built.
 */
package com.norsalix.legend.sea;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galremex.sdk.PixSdk;
import com.galremex.sdk.bean.PixPsyBean;
import com.galremex.sdk.bean.PixRoleBean;
import com.galremex.sdk.callback.PixAdCallback;
import com.galremex.sdk.callback.PixCallBack;
import com.galremex.sdk.callback.PixReviewCallback;
import com.galremex.sdk.callback.PixTransCallBack;
import com.galremex.sdk.callback.PixUserCallback;
import com.galremex.sdk.helper.AppLovinHelper;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.StringUtil;
import com.norsalix.legend.sea.action.HandlerAction;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandlerAction, whose post and postDelayed every deferred task in this class goes
 * through. Either reference passed to the constructor may be null: nearly every page-facing method
 * checks the activity first and only logs when it is missing.
 */
public class AndroidJsProxy implements HandlerAction {
    /**
     * Target of every reply script; when it is null, callJsCallback drops the reply without
     * logging.
     */
    WebView mBrowserView;
    MainActivity mMainActivity;
    static final String TAG = "AndroidJsProxy";

    /**
     * Set on each logout request. Example: "0" gives false, while "1", any other text or null
     * gives true, because the test is !"0".equals(str).
     */
    static private boolean isNeedShowLoginUi = false;
    // google_play渠道
    private static final String GAME_CHANNEL = "mxzcgoogle1000083";

    /**
     * Static, so it is shared by every instance of this class. Only onLoginSuccess, through
     * sdkLoginBack, sets it, and onLogOut resets it to "".
     */
    private static String userId = "";


    /**
     * Only stores both references; no SDK call happens here, since initSdk does the SDK and ad
     * setup.
     */
    public AndroidJsProxy(MainActivity mainActivity, WebView browserView) {
        this.mBrowserView = browserView;
        this.mMainActivity = mainActivity;
    }


    /**
     * Answers at once with status "0" without calling the SDK. The SDK's own init result reaches
     * the page separately, through pixCallBack after initSdk, so the page can receive sdkInitBack
     * more than once.
     */
    @JavascriptInterface
    public void sdkInit() {
        Log.d(TAG, "sdkInit");
        sdkInitBack("0");
    }

    /**
     * Status "0" comes from sdkInit and onInitSuccess, and "1" comes from onInitFail.
     */
    public void sdkInitBack(String status) {
        JSONObject jsonCallBack = new JSONObject();
        try {
            // 回调方法.
            jsonCallBack.put("type", "sdkInitBack");
            jsonCallBack.put("status", status);
            callJsCallback("sdkInitBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result arrives later through pixCallBack: onLoginSuccess, onLoginFail or onLoginCancel,
     * each of which ends in sdkLoginBack.
     */
    @JavascriptInterface
    public void sdkLogin() {
        Log.d(TAG, "sdkLogin");
        if (mMainActivity != null) {
            post(() -> {
                PixSdk.getInstance().pixLogin(mMainActivity, pixCallBack);
                Log.d(TAG, "sdkLogin");
            });
        } else {
            Log.d(TAG, "sdkLogin_mMainActivity is null");
        }

    }

    /**
     * Status "1" sends a bare failure. Any other status parses strJson and reads username, uid and
     * sid with getString. If the text is not JSON or a key is missing, the exception is printed
     * and the page gets no reply. Example: {"username":"a","uid":"42","sid":"s"} yields status
     * "0", uid "42", session "s", username "a", the channel, the app version and bind "0".
     */
    public void sdkLoginBack(String status, String strJson) {
        if (mMainActivity != null) {

            Log.d(TAG, "sdkLoginBack");
            JSONObject jsonCallBack = new JSONObject();
            try {

                jsonCallBack.put("type", "sdkLoginBack");
                if ("1".equals(status)) {
                    jsonCallBack.put("status", "1");
                } else {
                    JSONObject jsonLogin = new JSONObject(strJson);
                    String userName = jsonLogin.getString("username");
                    // Stored before sid is read, so a reply that later fails on a missing sid
                    // still leaves userId set for the reward replies.
                    userId = jsonLogin.getString("uid");
                    String uidSession = jsonLogin.getString("sid");
                    jsonCallBack.put("status", "0");
                    jsonCallBack.put("channel", GAME_CHANNEL);
                    jsonCallBack.put("uid", userId);
                    jsonCallBack.put("session", uidSession);
                    jsonCallBack.put("username", userName);
                    jsonCallBack.put("version", PixAppUtil.getAppVersionName(mMainActivity));
                    jsonCallBack.put("bind", "0");
                }

                callJsCallback("sdkLoginBack", jsonCallBack.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is set inside the posted task before the logout call. The page's reply comes from
     * onLogOut, which also clears userId.
     */
    @JavascriptInterface
    public void sdkLoginOut(String str) {
        Log.d(TAG, "sdkLoginOut:" + str); // showUIFlag
        if (mMainActivity != null) {
            post(() -> {
                isNeedShowLoginUi = !"0".equals(str);
                PixSdk.getInstance().pixLogout(mMainActivity, pixCallBack);
                Log.d(TAG, "sdkLoginOut:" + str);
            });
        } else {
            Log.d(TAG, "sdkLoginOut_mMainActivity is null");
        }

    }

    /**
     * Always reports status "0", and it is reached only from onLogOut.
     */
    public void sdkLoginOutBack() {
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkLoginOutBack");
            jsonCallBack.put("status", "0");
            callJsCallback("sdkLoginOutBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * str must be JSON with roleID, roleLevel, roleName, serverId, serverName and payLevel, and
     * payLevel fills roleVip. A missing key throws before pixUpRole runs: the trace is printed and
     * the page gets no reply. On success the reply follows pixUpRole directly, without any SDK
     * result.
     */
    @JavascriptInterface
    public void sdkSubmitRole(String str) {
        if (mMainActivity != null) {
            post(() -> {
                try {
                    Log.d(TAG, "sdkSubmitRole:" + str);
                    JSONObject jsonRole = new JSONObject(str);
                    PixRoleBean pixRoleBean = new PixRoleBean();
                    pixRoleBean.roleId = jsonRole.getString("roleID");
                    pixRoleBean.roleLevel = jsonRole.getString("roleLevel");
                    pixRoleBean.roleName = jsonRole.getString("roleName");
                    pixRoleBean.serverId = jsonRole.getString("serverId");
                    pixRoleBean.serverName = jsonRole.getString("serverName");
                    pixRoleBean.roleVip = jsonRole.getString("payLevel");
                    PixSdk.getInstance().pixUpRole(mMainActivity, pixRoleBean);
                    sdkSubmitRoleBack();
                    Log.d(TAG, "sdkSubmitRole:" + str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkSubmitRole_mMainActivity is null");
        }
    }

    public void sdkSubmitRoleBack() {
        Log.d(TAG, "sdkSubmitRoleBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkSubmitRoleBack");
            jsonCallBack.put("status", "0");
            callJsCallback("sdkSubmitRoleBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the page's purchase JSON onto PixPsyBean: price becomes amount, goodsName becomes
     * description, cpOrder becomes gameOrderId, and goodsId fills both goodsId and appExt2.
     * notifyUrl is always empty. Any missing key stops the purchase with only a printed trace and
     * no reply.
     */
    @JavascriptInterface
    public void sdkPsy(String str) {
        if (mMainActivity != null) {
            post(() -> {
                try {
                    Log.d(TAG, "sdkPsy:" + str);
                    JSONObject jsonPsy = new JSONObject(str);
                    PixPsyBean pixPsyBean = new PixPsyBean();
                    pixPsyBean.amount = jsonPsy.getString("price");
                    pixPsyBean.serverName = jsonPsy.getString("serverName");
                    pixPsyBean.serverId = jsonPsy.getString("serverId");
                    pixPsyBean.roleName = jsonPsy.getString("roleName");
                    pixPsyBean.roleId = jsonPsy.getString("roleID");
                    pixPsyBean.roleLevel = jsonPsy.getString("roleLevel");
                    pixPsyBean.description = jsonPsy.getString("goodsName");
                    pixPsyBean.goodsId = jsonPsy.getString("goodsId");
                    pixPsyBean.gameOrderId = jsonPsy.getString("cpOrder");
                    pixPsyBean.appExt2 = jsonPsy.getString("goodsId");
                    pixPsyBean.notifyUrl = "";
                    PixSdk.getInstance().pixPoy(mMainActivity, pixPsyBean, pixCallBack);
                    Log.d(TAG, "sdkPsy:" + str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkPsy_mMainActivity is null");
        }
    }

    public void sdkPsyBack(String status) {
        Log.d(TAG, "sdkPsyBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkPsyBack");
            jsonCallBack.put("status", status);
            callJsCallback("sdkPsyBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own callback instead of pixCallBack. A successful bind answers "0" and a cancelled
     * one answers "1".
     */
    @JavascriptInterface
    public void sdkBind() {
        if (mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkBind");
                PixSdk.getInstance().pixSdkUserBind(mMainActivity, new PixUserCallback() {
                    @Override
                    public void onBindSuccess() {
                        sdkBindBack("0");
                    }

                    @Override
                    public void onBindCancel() {
                        sdkBindBack("1");
                    }
                });
                Log.d(TAG, "sdkBind:");
            });
        } else {
            Log.d(TAG, "sdkBind_mMainActivity is null");
        }
    }

    public void sdkBindBack(String status) {
        Log.d(TAG, "sdkBindBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkBindBack");
            jsonCallBack.put("status", status);
            callJsCallback("sdkBindBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A jsonStr that StringUtil.isEmpty rejects is refused with the same log line as a missing
     * activity. The reply is "0" once pixShare returns. If pixShare throws, the trace is printed
     * and no reply is sent.
     */
    @JavascriptInterface
    public void share(String jsonStr) {
        if (mMainActivity != null && !StringUtil.isEmpty(jsonStr)) {
            post(() -> {
                try {
                    Log.d(TAG, "share:" + jsonStr);
                    PixSdk.getInstance().pixShare(mMainActivity, jsonStr);
                    sdkShareBack("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "share_mMainActivity is null");
        }
    }

    public void sdkShareBack(String status) {
        Log.d(TAG, "sdkShareBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkShareBack");
            jsonCallBack.put("status", status);
            callJsCallback("sdkShareBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rewarded ad for the unit id the page passes in. Each ad event then comes back
     * through mcAdCallback as a sdkShowRewardBack reply.
     */
    @JavascriptInterface
    public void sdkShowRewardedAd(String rewardedAdUnitId) {
        Log.d(TAG, "sdkShowRewardedAd:" + rewardedAdUnitId);
        if (mMainActivity != null) {

            post(() -> AppLovinHelper.getInstance().showRewardedAd(mMainActivity, rewardedAdUnitId, mcAdCallback));
        } else {
            Log.d(TAG, "showRewardedAd_mMainActivity is null");
        }
    }

    /**
     * Works like the one-argument form, but takes the unit id from the pix_sdk_rewardUit string
     * resource.
     */
    @JavascriptInterface
    public void sdkShowRewardedAd() {
        Log.d(TAG, "sdkShowRewardedAd");
        if (mMainActivity != null) {


            post(() -> AppLovinHelper.getInstance().showRewardedAd(mMainActivity, mMainActivity.getString(R.string.pix_sdk_rewardUit), mcAdCallback));
        } else {
            Log.d(TAG, "showRewardedAd_mMainActivity is null");
        }

    }

    /**
     * Unlike the other replies, this one builds its JSON inside post, so userId is read when the
     * posted task runs, not when the ad event fires. Example: onUserEarnedReward after a login
     * with uid "42" sends status "0", mode "3", userId "42" and code 6.
     */
    public void sdkShowRewardBack(int code, String status) {
        post(() -> {
            Log.d(TAG, "sdkShowRewardBack");
            JSONObject jsonCallBack = new JSONObject();
            try {
                jsonCallBack.put("type", "sdkShowRewardBack");
// status0 成功 1失败
                jsonCallBack.put("status", status);
// ad_type 1流量 2原生 3激励视频
                jsonCallBack.put("mode", "3");
                // Until a login succeeds, and after a logout, userId is "", and reward replies leave
                // out the userId key.
                if (!StringUtil.isEmpty(userId))
                    jsonCallBack.put("userId", userId);
// 1加载失败、2播放成功、3播放失败、4播放完成不发奖励、5关闭奖励、6获得奖励
                jsonCallBack.put("code", code);
                callJsCallback("sdkShowRewardBack", jsonCallBack.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Replies with the phone language that PixSdk reports. If the lookup throws, the trace is
     * printed and no reply is sent.
     */
    @JavascriptInterface
    public void sdkGetSysLang() {


        if (mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkGetSysLang");
                try {
                    sdkGetSysLangBack(PixSdk.getInstance().getPhoneLanguage(mMainActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } else {
            Log.d(TAG, "sdkGetSysLang_mMainActivity is null");
        }

    }

    /**
     * org.json's put removes a key whose value is null, so a null language leaves the page with
     * only type and status.
     */
    public void sdkGetSysLangBack(String language) {
        Log.d(TAG, "sdkGetSysLangBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkGetSysLangBack");
// status0 成功 1失败
            jsonCallBack.put("status", "0");
            jsonCallBack.put("language", language);
            callJsCallback("sdkGetSysLangBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores value, stores nothing, and always answers status "0".
     */
    @JavascriptInterface
    public void sdkSetXieyiState(String value) {
        if (this.mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkSetXieyiState");
                JSONObject jsonCallBack = new JSONObject();
                try {
                    jsonCallBack.put("type", "sdkSetXieyiStateBack");
                    jsonCallBack.put("status", "0");
                    callJsCallback("sdkSetXieyiStateBack", jsonCallBack.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkSetXieyiState_mMainActivity is null");
        }

    }

    /**
     * Always answers xieyiValue "1" without reading any stored state, so a value passed to
     * sdkSetXieyiState never changes this answer.
     */
    @JavascriptInterface
    public void sdkGetXieyiState() {
        if (this.mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkGetXieyiState");
                JSONObject jsonCallBack = new JSONObject();
                try {
                    jsonCallBack.put("type", "sdkGetXieyiStateBack");
                    jsonCallBack.put("status", "0");
                    jsonCallBack.put("xieyiValue", "1");
                    callJsCallback("sdkGetXieyiStateBack", jsonCallBack.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkGetXieyiState_mMainActivity is null");
        }

    }

    /**
     * Uses runOnUiThread instead of post, and has no try block around the lookup. It answers with
     * getPhoneLanguage, the same value sdkGetSysLang returns, not the language passed to
     * sdkSetGameLang.
     */
    @JavascriptInterface
    public void sdkGetGameLang() {
        if (this.mMainActivity != null) {
            this.mMainActivity.runOnUiThread(() -> {
                Log.d(TAG, "sdkGetGameLang");
                sdkGetGameLangBack(PixSdk.getInstance().getPhoneLanguage(mMainActivity));

            });
        } else {
            Log.d(TAG, "sdkGetGameLang_mMainActivity is null");
        }

    }

    public void sdkGetGameLangBack(String language) {
        Log.d(TAG, "sdkGetGameLangBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkGetGameLangBack");
// status0 成功 1失败
            jsonCallBack.put("status", "0");
            jsonCallBack.put("language", language);
            callJsCallback("sdkGetGameLangBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes lang to PixSdk and answers "0" right after the call, without any result from the SDK.
     */
    @JavascriptInterface
    public void sdkSetGameLang(String lang) {
        if (this.mMainActivity != null) {
            post(() -> {
                PixSdk.getInstance().pixSetSdkLanguage(mMainActivity, lang);
                Log.d(TAG, "sdkSetGameLang:" + lang);
                sdkSetGameLangBack();
            });
        } else {
            Log.d(TAG, "sdkSetGameLang_mMainActivity is null");
        }
    }

    public void sdkSetGameLangBack() {
        Log.d(TAG, "sdkSetGameLangBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkSetGameLangBack");
            // status0 成功 1失败
            jsonCallBack.put("status", "0");
            callJsCallback("sdkSetGameLangBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends its reply first, then restarts the app on the UI thread: it gets the package's launch
     * intent, adds flags to clear the task, starts it, and kills the current process. With a null
     * activity the call throws inside the outer try, and the trace is only printed.
     */
    @JavascriptInterface
    public void sdkExitGameAndRestart() {
        try {
            Log.e(TAG, "sdkExitGameAndRestart");
            JSONObject jsonCallBack = new JSONObject();
            try {
                jsonCallBack.put("type", "sdkExitGameAndRestartBack");
                jsonCallBack.put("status", "0");
                callJsCallback("sdkExitGameAndRestartBack", jsonCallBack.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            mMainActivity.runOnUiThread(() -> {
                // 【重启的实现】
                Intent intent = mMainActivity.getPackageManager().getLaunchIntentForPackage(mMainActivity.getPackageName());

                // The launch intent keeps its NEW_TASK flag, which CLEAR_TASK needs.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Goes through the static wrapper at the end of the class, which logs before
                // starting the activity.
                safedk_MainActivity_startActivity_083e5017a57e3b4dd1d18e02ce6630c0(mMainActivity, intent);
                // 【关闭当前App】
                android.os.Process.killProcess(android.os.Process.myPid());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whatever funcName holds, the script always calls the page's global sdkCallback, and the page
     * tells replies apart by their type key. Because the JSON is quoted, sdkCallback receives a
     * string to parse, not an object. Example: {"type":"sdkBindBack","status":"0"} becomes
     * javascript:sdkCallback("{\"type\":\"sdkBindBack\",\"status\":\"0\"}").
     */
    public void callJsCallback(String funcName, String jsonStr) {
        if (this.mBrowserView != null) {


            this.post(() -> {
                // the JSON text is passed as a properly escaped JS string literal
                final String jsCallback = String.format("javascript:%s(%s)", "sdkCallback", JSONObject.quote(jsonStr));
                Log.d(TAG, "callJsCallback:" + jsCallback);
                mBrowserView.loadUrl(jsCallback);
            });
        }
    }

    /**
     * Asks PixSdk to exit with the shared callback. The page reply and the activity finish come
     * from onExitGame if the SDK calls it.
     */
    public void exitGame() {
        try {
            PixSdk.getInstance().pixExit(mMainActivity, pixCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Not a JavaScript interface method, so the page cannot call it; native code has to. It starts
     * PixSdk with pixCallBack before initializing the ad helper, and the SDK's result reaches the
     * page through onInitSuccess or onInitFail.
     */
    public void initSdk() {
        if (this.mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkInit");

                PixSdk.getInstance().pixInit(mMainActivity, pixCallBack);

                AppLovinHelper.getInstance().initialize(mMainActivity);
            });
        } else {
            Log.d(TAG, "sdkInit_mMainActivity is null");
        }
    }

    @JavascriptInterface
    public void sdkEvent(String eventJsonStr) {
        if (this.mMainActivity != null) {
            post(() -> {
                // An empty payload is dropped here without any log line.
                if (!StringUtil.isEmpty(eventJsonStr)) {
                    try {
                        Log.d(TAG, "sdkEvent:" + eventJsonStr);
                        // The one-argument form takes the event name from the "eventype" key and
                        // passes the whole JSON on unchanged. A JSON error is only printed.
                        sdkEvent(new JSONObject(eventJsonStr).getString("eventype"), eventJsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.d(TAG, "sdkEvent1_mMainActivity is null");
        }
    }

    /**
     * Reports each event twice: by name alone through pixCustomEvent, and with the JSON payload
     * through pixEsEventReport. The page can also call this form directly with any name and
     * payload.
     */
    @JavascriptInterface
    public void sdkEvent(final String eventName, final String jsonStr) {
        if (this.mMainActivity != null) {
            post(() -> {
                /**
                 * 上报自定义事件
                 */
                PixSdk.getInstance().pixCustomEvent(eventName);
                Log.d(TAG, "sdkEvent1:" + eventName);

                /**
                 * 调用事件上报接口
                 */
                PixSdk.getInstance().pixEsEventReport(mMainActivity, eventName, jsonStr);
                Log.d(TAG, "sdkEvent2:" + eventName + "_" + jsonStr);
            });
        } else {
            Log.d(TAG, "sdkEvent2_mMainActivity is null");
        }
    }

    /**
     * Replies "0" right after handing the link to PixSdk, whether or not a browser opened.
     */
    @JavascriptInterface
    public void sdkToBrowser(String link) {
        if (mMainActivity != null) {
            post(() -> {
                PixSdk.getInstance().pixSdkGoBrowser(mMainActivity, link);
                Log.d(TAG, "sdkToBrowser:" + link);
                sdkToBrowserBack();
            });

        } else {
            Log.d(TAG, "sdkToBrowser_mMainActivity is null");
        }

    }

    /**
     * Also exposed to JavaScript, so the page can trigger this reply on its own.
     */
    @JavascriptInterface
    public void sdkToBrowserBack() {
        Log.d(TAG, "sdkToBrowserBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkToBrowserBack");
// status0 成功 1失败
            jsonCallBack.put("status", "0");
            callJsCallback("sdkToBrowserBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * str is ignored, so this form does the same as the no-argument form.
     */
    @JavascriptInterface
    public void sdkShowCusService(String str) {
        if (mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkShowCusService1:");
                PixSdk.getInstance().pixShowSdkService(mMainActivity);
                sdkShowCusServiceBack();
            });
        } else {
            Log.d(TAG, "sdkShowCusService_mMainActivity is null");
        }
    }

    @JavascriptInterface
    public void sdkShowCusService() {
        if (mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkShowCusService:");
                PixSdk.getInstance().pixShowSdkService(mMainActivity);
                sdkShowCusServiceBack();
            });
        } else {
            Log.d(TAG, "sdkToBrowser_mMainActivity is null");
        }
    }

    public void sdkShowCusServiceBack() {
        Log.d(TAG, "sdkShowCusServiceBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkShowCusServiceBack");
            jsonCallBack.put("status", "0");
            callJsCallback("sdkShowCusServiceBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jsStr must be JSON with txt and targetLanguage keys, or the trace is printed and no reply is
     * sent. Success replies with the translated text and status "0"; failure replies with status
     * "1" and result "1".
     */
    @JavascriptInterface
    public void sdkTranslateForGoogle(String jsStr) {
        if (mMainActivity != null) {
            try {
                post(() -> {
                    Log.d(TAG, "sdkTranslateForGoogle");
                    try {
                        JSONObject jsonTranslate = new JSONObject(jsStr);
                        String txt = jsonTranslate.getString("txt");
                        String targetLanguage = jsonTranslate.getString("targetLanguage");
                        PixSdk.getInstance().pixTranslateForGoogle(mMainActivity, txt, targetLanguage, new PixTransCallBack() {
                            @Override
                            public void onTransSuccess(String result) {
                                sdkTranslateForGoogleBack(result, "0");
                            }

                            @Override
                            public void onTransFail() {
                                sdkTranslateForGoogleBack("1", "1");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "sdkTranslateForGoogle_mMainActivity is null");
        }
    }

    /**
     * resultStr carries the translated text on success and "1" on failure.
     */
    public void sdkTranslateForGoogleBack(String resultStr, String status) {
        Log.d(TAG, "sdkShowCusServiceBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkTranslateForGoogleBack");
            // status0 成功 1失败
            jsonCallBack.put("status", status);
            jsonCallBack.put("result", resultStr);
            callJsCallback("sdkTranslateForGoogleBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "0" as soon as showInAppReview has been called, before either review callback fires.
     * Those callbacks only log, so the reply says nothing about whether a review was shown.
     */
    @JavascriptInterface
    public void sdkShowReview() {
        if (this.mMainActivity != null) {
            post(() -> {
                Log.d(TAG, "sdkShowReview");

                PixSdk.getInstance().showInAppReview(mMainActivity, new PixReviewCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "sdkShowReview_onSuccess");
                    }

                    @Override
                    public void onFail() {
                        Log.d(TAG, "sdkShowReview_onFail");

                    }
                });
                sdkShowReviewBack();
            });
        } else {
            Log.d(TAG, "sdkShowReview_mMainActivity is null");
        }

    }

    public void sdkShowReviewBack() {
        Log.d(TAG, "sdkShowReviewBack");
        JSONObject jsonCallBack = new JSONObject();
        try {
            jsonCallBack.put("type", "sdkShowReviewBack");
            // status0 成功 1失败
            jsonCallBack.put("status", "0");
            callJsCallback("sdkShowReviewBack", jsonCallBack.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pix cb

    PixAdCallback mcAdCallback = new PixAdCallback() {
        @Override
        public void onLoadAd() {
            Log.d(TAG, "onLoadAd");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // The error code i is only logged. The page gets code 1 with status "0", and status is
            // "0" for every ad event here.
            Log.d(TAG, "onAdFailedToLoad:" + i);
            sdkShowRewardBack(1, "0");
        }

        @Override
        public void onAdDisplayed() {
            Log.d(TAG, "onAdShowedSuccess");
            sdkShowRewardBack(2, "0");
        }

        @Override
        public void onAdFailedToShow(int i) {
            Log.d(TAG, "onAdFailedToShow:" + i);
            sdkShowRewardBack(3, "0");

        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "onRewardedVideoCompleted");
            // Completion of the video sends code 4. The reward itself arrives separately as code 6
            // from onUserEarnedReward.
            sdkShowRewardBack(4, "0");
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG, "onAdDismissed");
            sdkShowRewardBack(5, "0");


        }

        @Override
        public void onUserEarnedReward() {
            Log.d(TAG, "onUserEarnedReward");
            sdkShowRewardBack(6, "0");
        }
    };

    /**
     * Shared by the init, login, logout, purchase and exit calls, so this one object turns the
     * SDK's results for all of them into page replies.
     */
    PixCallBack pixCallBack = new PixCallBack() {
        /**
         * 初始化成功
         */
        @Override
        public void onInitSuccess() {
            Log.d(TAG, "onInitSuccess");
            sdkInitBack("0");

        }

        /**
         *
         * 初始化失败
         *
         * @param log  失败原因
         */
        @Override
        public void onInitFail(String log) {
            Log.d(TAG, "onInitFail:" + log);
            sdkInitBack("1");
        }

        /**
         *
         * 登录成功回调
         * @param strJson 成功后的用户信息（json），
         *                username用户名，
         *                sid用户登录成功后的session，
         *                uid用户登录成功后的标识
         */
        @Override
        public void onLoginSuccess(String strJson) {
            Log.d(TAG, "onLoginSuccess:" + strJson);
            sdkLoginBack("0", strJson);
        }

        /**
         * 登录失败
         *
         * @param log 失败原因
         */
        @Override
        public void onLoginFail(String log) {
            Log.d(TAG, "onLoginFail:" + log);
            // Failure and cancel both send status "1" with an empty JSON string, which
            // sdkLoginBack does not parse on that path.
            sdkLoginBack("1", "");
        }


        /**
         * 取消登录的回调
         */
        @Override
        public void onLoginCancel() {
            Log.d(TAG, "onLoginCancel");
            sdkLoginBack("1", "");
        }

        /**
         * 登出成功回调
         */
        @Override
        public void onLogOut() {
            Log.d(TAG, "onLogOut");
            // Cleared before the reply, so reward replies built after this leave out userId until
            // the next login.
            userId = "";
            sdkLoginOutBack();
        }

        /**
         * 退出回调
         */
        @Override
        public void onExitGame() {

            try {
                Log.d(TAG, "onExitGame");
                JSONObject jsonCallBack = new JSONObject();
                try {
                    jsonCallBack.put("type", "sdkExitGameBack");
                    jsonCallBack.put("status", "0");
                    // The empty function name still reaches the page, because callJsCallback
                    // always calls sdkCallback.
                    callJsCallback("", jsonCallBack.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The activity finishes only after a 300 ms delay set through postDelayed, and
                // with a null activity the delayed task throws.
                AndroidJsProxy.this.postDelayed(() -> mMainActivity.finish(), 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    //////////////////////////////////////////////////生命周期/////////////////////////////////////

    protected void onPause() {
        // The activity's pause is forwarded as pixOnStop, not as a pause call.
        if (mMainActivity != null) {
            PixSdk.getInstance().pixOnStop(mMainActivity);
        }

    }

    protected void onResume() {
        if (mMainActivity != null) {
            PixSdk.getInstance().pixOnResume(mMainActivity);
        }
    }

    protected void onDestroy() {
        if (mMainActivity != null) {
            PixSdk.getInstance().pixOnDestroy(mMainActivity);
        }
    }

    /**
     * Logs the start call, then starts the activity. A null intent returns before anything is
     * started.
     */
    static public void safedk_MainActivity_startActivity_083e5017a57e3b4dd1d18e02ce6630c0(MainActivity mainActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/norsalix/legend/sea/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        mainActivity.startActivity(intent);
    }
}
