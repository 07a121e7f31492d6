/*
 * Shows the SDK's login screen and runs four sign-in paths: typed account and password, one-tap
 * guest, Google, and Facebook. Each path hides the form with hideContent and sends a JSON body
 * through PixLoadProxy or PixProxy. On a good reply it writes the user into the static PixParams
 * fields, SharePerUtils and the PixSqlite store, then showLoginSuccessView hands a
 * username/sid/uid JSON to PixSdk's loginCallback and finishes. Failure paths call showContent,
 * which reloads the saved accounts and shows the form again. Saved accounts also feed a drop-down
 * PopupWindow under the email field, where an entry can be picked or deleted.
 */
package com.galremex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mc.sdk.R;
import com.galremex.sdk.PixSdk;
import com.galremex.sdk.bean.PixUserBean;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.db.PixSqlite;
import com.galremex.sdk.event.EventKey;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.adapter.PixListAdapter;
import com.galremex.sdk.ui.base.PixBaseActivity;
import com.galremex.sdk.ui.dialog.PixComDialog;
import com.galremex.sdk.ui.dialog.PixServicesDialog;
import com.galremex.sdk.ui.facebook.FacebookHelper;
import com.galremex.sdk.ui.facebook.FacebookResponse;
import com.galremex.sdk.ui.facebook.FacebookUser;
import com.galremex.sdk.ui.google.GoogleAuthResponse;
import com.galremex.sdk.ui.google.GoogleSignInHelper;
import com.galremex.sdk.ui.http.PixLoadProxy;
import com.galremex.sdk.ui.http.PixProxy;
import com.galremex.sdk.ui.view.ClearEditText;
import com.galremex.sdk.ui.view.PasswordEditText;
import com.galremex.sdk.ui.view.PixUserListView;
import com.galremex.sdk.utils.DoubleClickSdkUtil;
import com.galremex.sdk.utils.MD5;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.ScreenUtils;
import com.galremex.sdk.utils.SharePerUtils;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.UserCheckUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, list-item, delete, popup-dismiss, Google and Facebook listener, so every
 * callback lands in this one instance and shares its fields.
 */
public class PixLoginActivity extends PixBaseActivity implements View.OnClickListener, PixListAdapter.OnItemClickListener, PixListAdapter.OnDelBtnClickListener, PopupWindow.OnDismissListener, GoogleAuthResponse,FacebookResponse {

    private ClearEditText etEmail;
    private PasswordEditText etPwd;
    ImageView ivOption;
    /**
     * The tap area around ivOption. Tapping it opens the saved-account drop-down, while ivOption
     * only shows the down or up arrow.
     */
    FrameLayout frameLayoutOption;
    /**
     * Created anew on each showAccountWindow call. onItemClicked and the delete confirm dismiss
     * it, and its dismissal flips the arrow back to down through onDismiss.
     */
    PopupWindow mSelectWindow;
    PixListAdapter selectListAdapter;
    PixSqlite mcSqlite;
    /**
     * Holds the saved accounts from PixSqlite and is reloaded by initData. Adapter positions index
     * into it, so it must stay in step with what the drop-down shows.
     */
    ArrayList<PixUserBean> pixUserModels = new ArrayList<>();
    private LinearLayout llContent;
    /**
     * Each guarded action passes its own two-element array to DoubleClickSdkUtil, so a rapid
     * repeat on one button does not block another.
     */
    long[] googleTimeArray = new long[2];
    long[] facebookTimeArray = new long[2];
    long[] guestTimeArray = new long[2];
    long[] timeArray = new long[2];
    GoogleSignInHelper mGgHelper;
    FacebookHelper mFbHelper;
    /**
     * Has no overrides and only posts delayed sign-in calls on the main thread; onDestroy clears
     * its queue.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.dlg_login);
        PixLogUtil.d(TAG, "onCreate");
        // Opened before initView because initData, which initView calls, reads the saved accounts
        // from it.
        mcSqlite = new PixSqlite(this);
        initView();
    }

    private void initView() {
        PixSdk.getInstance().pixEsEventReport(this,"sdk_accountlogin_show","");
        findViewById(R.id.tv_forgot).setOnClickListener(this);
        findViewById(R.id.tv_kf).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.ll_google).setOnClickListener(this);
        ImageView ivFacebook = findViewById(R.id.ll_facebook);
        // The Facebook button is shown and wired only when openFacebookLogin is set.
        // onActivityResult checks the same flag before forwarding to the Facebook helper.
        if(!PixParams.openFacebookLogin){
            ivFacebook.setVisibility(View.GONE);
        }else{
            ivFacebook.setVisibility(View.VISIBLE);
            ivFacebook.setOnClickListener(this);
        }
        findViewById(R.id.ll_freePlay).setOnClickListener(this);
        // Closing reports a cancel to the host's loginCallback, when one is set, before finishing,
        // so the caller learns the screen closed without a login.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            try {
                PixSdk.getInstance().pixCustomEvent(EventKey.loginUiClickClose);
                if (PixSdk.getInstance().loginCallback != null) {
                    PixSdk.getInstance().loginCallback.onLoginCancel();
                }
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        ivOption = findViewById(R.id.iv_option);
        frameLayoutOption = findViewById(R.id.fl_option);
        frameLayoutOption.setOnClickListener(this);
        etEmail = findViewById(R.id.et_email);
        etPwd = findViewById(R.id.et_password);
        llContent = findViewById(R.id.ll_content);
        // initData needs etEmail, etPwd and ivOption, so it runs only after they are looked up.
        initData();
        PixSdk.getInstance().pixCustomEvent(EventKey.loginUiShow);
    }

    /**
     * Refills pixUserModels from the database and shows the drop-down arrow only when at least one
     * account is saved, hiding it otherwise. Any exception is printed and leaves the form as it
     * was.
     */
    public void initData() {
        try {
            pixUserModels = mcSqlite.getAllUser();
            if (pixUserModels.size() > 0) {
                ivOption.setVisibility(View.VISIBLE);
                ivOption.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
                // The prefilled values come from SharePerUtils, where the last successful login
                // was saved, not from this list entry. The first entry only decides whether
                // prefilling happens: both its name and password must be non-empty.
                if (!StringUtil.isEmpty(pixUserModels.get(0).getUserName()) && !StringUtil.isEmpty(pixUserModels.get(0).getPwd())){
                    etEmail.setText(SharePerUtils.userName(this));
                    etPwd.setText(SharePerUtils.userPwd(this));
                    etPwd.setDrawableVisible(true);
                }
            } else {
                ivOption.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Runs after onClick has hidden the form, so the catch must show the form again.
     */
    private void startGoogleLogin() {
        try {
            if (DoubleClickSdkUtil.isOnDoubleClickUi(googleTimeArray)) {
                return;
            }
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiGoogleLoginStart);
            // Built once and reused. onActivityResult forwards results to it only once it exists.
            if (mGgHelper == null) {
                mGgHelper = new GoogleSignInHelper(this,this);
            }
            // Signs out any previous session first, then posts the sign-in 500 ms later on
            // mHandler. onDestroy removes the post if the screen closes first. The outcome arrives
            // in onGoogleAuthSignIn or onGoogleAuthSignInFailed.
            mGgHelper.signOut();
            mHandler.postDelayed(() -> mGgHelper.signIn(this), 500);
        }catch (Exception e){
            e.printStackTrace();
            showContent();
        }

    }

    private void startFacebookLogin() {
        try {
            if (DoubleClickSdkUtil.isOnDoubleClickUi(facebookTimeArray)) {
                return;
            }
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiFbLoginStart);
            if (mFbHelper == null) {
                // Built once with PixParams.fieldString and this activity as the FacebookResponse
                // receiver. The profile comes back through onFacebookProfileReceived.
                mFbHelper = new FacebookHelper(this,PixParams.fieldString,this);
            }
            // Same order as the Google path: sign-out now, then sign-in posted 500 ms later, with
            // the post cleared in onDestroy.
            mFbHelper.performSignOut();
            mHandler.postDelayed(() -> mFbHelper.performSignIn(this), 500);
        }catch (Exception e){
            e.printStackTrace();
            showContent();
        }

    }

    private void hideContent() {
        // The visibility check makes a second call do nothing.
        if (llContent.getVisibility() == View.VISIBLE) {
            llContent.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the form after a failed or cancelled attempt. It reruns initData first, so the list
     * and prefilled fields reflect accounts saved or deleted in the meantime.
     */
    private void showContent() {
        initData();
        if (llContent.getVisibility() != View.VISIBLE) {
            llContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_forgot) {//Forgot your credential
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiClickForgot);
            jumpToActivity();
        } else if (viewId == R.id.ll_facebook) {//Facebook
            // Third-party taps hide the form at once. The sign-in callbacks or the catch in the
            // start method bring it back.
            hideContent();
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiClickFacebook);
            startFacebookLogin();
        } else if (viewId == R.id.ll_google) {//Google
            hideContent();
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiClickGoogle);
            startGoogleLogin();
        } else if (viewId == R.id.tv_login) {
            // The account path hides the form only inside accountLogin, after the input passes its
            // checks.
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiClickAccount);
            doAccountLogin();
        } else if (viewId == R.id.ll_freePlay) {//Free Play
            PixSdk.getInstance().pixCustomEvent(EventKey.guestBtnClick);
            startGuestLogin();
        } else if (viewId == R.id.fl_option) {
            // The drop-down opens only when accounts are saved. In the empty case ivOption is also
            // hidden by initData.
            if (pixUserModels.size() > 0) {
                showAccountWindow();
            }
        } else if (viewId == R.id.tv_kf) {
            showService();
        }
    }

    private void showService() {
        hideContent();
        // Hides the form while the service dialog is up and passes showContent to the dialog, so
        // the dialog can bring the form back.
        PixServicesDialog serviceDialog = new PixServicesDialog(this,this::showContent);
        serviceDialog.show();
    }


    //Jump to find password
    private void jumpToActivity() {
        try {
            // Guarded by timeArray. The find-password screen replaces this one, and no
            // loginCallback method is called here.
            if (DoubleClickSdkUtil.isOnDoubleClickUi(timeArray)) {
                return;
            }
            Intent intent = new Intent(this, PixFindActivity.class);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void startGuestLogin() {
        try {
            // A repeat tap inside the guard window returns before the form is hidden or any
            // request is sent.
            if (DoubleClickSdkUtil.isOnDoubleClickUi(guestTimeArray)) {
                return;
            }

            guestLogin();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Builds the guest request body from udid, a clickGuest flag of "1", and gaid only when one is
     * known. For example, AndroidId "a1" with no GaId gives {"udid":"a1","clickGuest":"1"}. If
     * building fails, an empty string is returned and sent as the body.
     */
    private String getDataJson() {
        final JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("clickGuest", "1");
            if (!StringUtil.isEmpty(PixParams.GaId)) {
                object.put("gaid", PixParams.GaId);
            }
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void guestLogin() {
        hideContent();
        PixSdk.getInstance().pixCustomEvent(EventKey.guestRequestStart);
        // PixLoadProxy drives the loading indicator through the startLoad and endLoad overrides
        // below.
        PixLoadProxy.getInstance().getResult(this, "QuickLogin", getDataJson(), "sdk.dungeons.quickLoginNew", new PixHttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    PixLogUtil.i(TAG, "guestLogin: response received");

                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when stateCode or message is missing. That
                    // lands in the catch and restores the form without a toast.
                    String code = jsonObject.getString("stateCode");
                    String message = jsonObject.getString("message");
                    // Any code other than PixApi.HTTP_OK counts as failure. The server message is
                    // shown if present, otherwise the generic login-fail text.
                    if (StringUtil.isEmpty(code)||!code.equals(PixApi.HTTP_OK)){
                        if (!StringUtil.isEmpty(message)) {
                            showToast(message);
                        } else {
                            showToast(getString(R.string.pix_login_fail));
                        }
                        showContent();
                    }else {
                        PixSdk.getInstance().pixCustomEvent(EventKey.guestRequestSuccess);
                        JSONObject json = new JSONObject(data).getJSONObject("data");
                        // getString makes user_name, password and data required. uid uses
                        // optString and becomes an empty string when absent.
                        PixParams.userName = json.getString("user_name");
                        PixParams.userPwd = json.getString("password");
                        PixParams.userUid = json.optString("uid");
                        String sid = json.getString("sid");
                        // Name, password and sid must all be non-empty to finish. A guest account
                        // is marked as having no email, Facebook or Google binding. It is saved to
                        // SharePerUtils and to PixSqlite as LOGIN_TYPE_GUEST before the success
                        // callback, so the next initData lists it.
                        if (StringUtil.isAllNotEmpty(PixParams.userName, PixParams.userPwd,sid)) {
                            PixParams.BIND_EMAIL =false;
                            PixParams.BIND_FACEBOOK =false;
                            PixParams.BIND_GOOGLE =false;
                            SharePerUtils.saveAccount(PixLoginActivity.this, PixParams.userName, PixParams.userPwd, PixParams.userName);
                            mcSqlite.insertData(PixParams.userName, PixParams.userPwd, PixParams.LOGIN_TYPE_GUEST);
                            PixSdk.getInstance().pixUserRegister("Quick");
                            PixSdk.getInstance().pixCustomEvent(EventKey.guestLoginSuccessCallback);
                            //Register Success
                            showLoginSuccessView(PixParams.userName, sid);
                        } else {
                            //Register failed
                            showToast(getString(R.string.pix_login_fail));
                            showContent();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent();
                }
            }

            @Override
            public void onFail(String errorInfo) {
                try {
                    // The form returns before the toast, and errorInfo is shown as given.
                    PixSdk.getInstance().pixCustomEvent(EventKey.guestRequestFail);
                    showContent();
                    showToast(errorInfo);
                }catch (Exception e){
                    e.printStackTrace();
                    showContent();
                }

            }

            @Override
            public void startLoad() {
                showLoad(true);
            }

            @Override
            public void endLoad() {
                disLoad();
            }
        });

    }


    /**
     * Builds a fresh adapter over pixUserModels each time, so the positions passed to
     * onItemClicked and onDelBtnClicked index that same list.
     */
    private void showAccountWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_user_list, null);
        // Widths are read from views already laid out. The popup width is their sum plus 10 px,
        // for example 500 + 40 + 10 = 550.
        int measuredWidth = etEmail.getMeasuredWidth();
        int optionWidth = ivOption.getMeasuredWidth();
        LinearLayout linearLayout = view.findViewById(R.id.username_select_list_layout);
        PixUserListView listView = view.findViewById(R.id.login_username_select_list);
        selectListAdapter = new PixListAdapter(this, pixUserModels);
        selectListAdapter.setOnItemClickListener(this);
        selectListAdapter.setOnDelBtnClickListener(this);
        listView.setAdapter(selectListAdapter);
        int listViewHeight = ScreenUtils.getListViewHeightBasedOnChildren(listView);
        // The final true makes the window focusable, so it takes touches and outside taps dismiss
        // it.
        mSelectWindow = new PopupWindow(linearLayout, measuredWidth + optionWidth + 10, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mSelectWindow.setOutsideTouchable(true);
        mSelectWindow.setFocusable(true);

        // The popup height is capped at 460 px: a list measured at 600 gets 460, one at 300 keeps
        // 300.
        if (listViewHeight >= 460) {
            mSelectWindow.setHeight(460);
        } else {
            mSelectWindow.setHeight(listViewHeight);
        }

        mSelectWindow.setOnDismissListener(this);
        // Drops below etEmail shifted 10 px right, and the arrow flips up. onDismiss flips it
        // back.
        mSelectWindow.showAsDropDown(etEmail, 10, 0);
        ivOption.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));

    }

    private void doAccountLogin() {
        // A null Editable stops silently. Otherwise UserCheckUtil judges the pair, and
        // accountLogin runs only when it accepts.
        if (null == etEmail.getText() || null == etPwd.getText()) {
            return;
        }
        String name = etEmail.getText().toString();
        String pwd = etPwd.getText().toString();
        if (UserCheckUtil.checkInputIsOk(this, name, pwd)) {
            accountLogin(name, pwd);
        }
    }

    private String getLoginJson(String userName, String pwd) {
        final JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("username", userName);
            // The password is sent as the hash from MD5.getMD5String, not as typed.
            object.put("passwd", MD5.getMD5String(pwd));
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private void accountLogin(final String userName, final String pwd) {
        hideContent();
        PixSdk.getInstance().pixCustomEvent(EventKey.accountRequestStart);
        PixLoadProxy.getInstance().getResult(this, "ZhLogin", getLoginJson(userName, pwd), "sdk.dungeons.guestLogin", new PixHttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String data) {
                try {
                    PixLogUtil.i(TAG, "accountLogin: response received");
                    // Unlike the guest and third-party replies, no stateCode is checked here. A
                    // missing data object throws JSONException and restores the form.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonUser = jsonObject.getJSONObject("data");
                    // login_days is reported through pixEventUserLogin before the sid check, so it
                    // is sent even when this login then falls back to the form.
                    String loginDays = jsonUser.optString("login_days");
                    PixSdk.getInstance().pixEventUserLogin(loginDays);
                    PixParams.userUid = jsonUser.optString("uid");
                    // The typed name and password, not server fields, are stored in PixParams,
                    // SharePerUtils and PixSqlite as LOGIN_TYPE_ACCOUNT. initData later prefills
                    // the form from them.
                    PixParams.userName = userName;
                    PixParams.userPwd = pwd;
                    SharePerUtils.saveAccount(PixLoginActivity.this, PixParams.userName, PixParams.userPwd, PixParams.userName);
                    mcSqlite.insertData(PixParams.userName, PixParams.userPwd, PixParams.LOGIN_TYPE_ACCOUNT);
                    PixSdk.getInstance().pixCustomEvent(EventKey.accountRequestSuccess);
                    String loginUserName = jsonUser.optString("user_name");
                    String sid = jsonUser.optString("sid");

                    // optInt returns 0 for a missing or non-numeric key, so each string holds a
                    // number and a flag becomes true only for 1. For example, isBindFb 1 sets
                    // BIND_FACEBOOK, while an absent key clears it.
                    String bindEmail = String.valueOf(jsonUser.optInt("isBindEmail"));
                    String bindFb = String.valueOf(jsonUser.optInt("isBindFb"));
                    String bindGoogle = String.valueOf(jsonUser.optInt("isBindGoogle"));
                    if (!StringUtil.isEmpty(bindEmail) && "1".equals(bindEmail)){
                        PixParams.BIND_EMAIL =true;
                    }else {
                        PixParams.BIND_EMAIL =false;
                    }
                    if (!StringUtil.isEmpty(bindFb) && "1".equals(bindFb)){
                        PixParams.BIND_FACEBOOK =true;
                    }else {
                        PixParams.BIND_FACEBOOK =false;
                    }
                    if (!StringUtil.isEmpty(bindGoogle) && "1".equals(bindGoogle)){
                        PixParams.BIND_GOOGLE =true;
                    }else {
                        PixParams.BIND_GOOGLE =false;
                    }
                    // The success callback uses the server's user_name, which can differ from the
                    // typed name. If it or sid is empty, the form returns with no toast.
                    if (StringUtil.isAllNotEmpty(loginUserName, sid)) {
                        PixSdk.getInstance().pixCustomEvent(EventKey.accountLoginSuccessCallback);
                        showLoginSuccessView(loginUserName, sid);
                    } else {
                        showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent();
                }
            }

            @Override
            public void onFail(String data) {
                try {
                    // The form is restored before the toast, and the fail event is reported last.
                    showContent();
                    showToast(data);
                    PixSdk.getInstance().pixCustomEvent(EventKey.accountRequestFail);
                }catch (Exception e){
                    e.printStackTrace();
                    showContent();
                }

            }

            @Override
            public void startLoad() {
                showLoad(true);
            }

            @Override
            public void endLoad() {
                disLoad();
            }
        });

    }


    private void showLoginSuccessView(String userName, String sid) {
        // Packs username, sid and PixParams.userUid into a JSON string for
        // loginCallback.onLoginSuccess. Callers must set userUid before calling. The screen
        // finishes whether or not a callback is registered.
        final JSONObject loginResult = new JSONObject();
        try {
            loginResult.put("username", userName);
            loginResult.put("sid", sid);
            loginResult.put("uid", PixParams.userUid);
            if (PixSdk.getInstance().loginCallback != null) {
                PixSdk.getInstance().loginCallback.onLoginSuccess(loginResult.toString());
                finish();
            } else {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the form is shown again instead of finishing.
            showContent();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to each helper that has been created, so a helper not yet
        // built receives nothing.
        if(mGgHelper != null){
            mGgHelper.onActivityResult(requestCode,resultCode,data);
        }
        if(mFbHelper != null && PixParams.openFacebookLogin){
            mFbHelper.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Json processing for login information
     * @param platform login platform (Google or Facebook)
     * @param nickName Nick Name
     * @param email Email
     * @param openId openId
     * @param tokenForBusiness Facebook token for business
     * @return Login information json format
     */
    private String getDataJson(String platform,String nickName,String email,String openId,String tokenForBusiness) {
        // udid and platform are always written. The other fields are added only when non-empty, so
        // the Google path, which passes an empty tokenForBusiness, sends no token_for_business
        // key.
        final JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            if (!StringUtil.isEmpty(openId)) {
                object.put("openId", openId);
            }
            if (!StringUtil.isEmpty(nickName)) {
                object.put("nickname", nickName);
            }
            if (!StringUtil.isEmpty(email)) {
                object.put("email", email);
            }
            if (!StringUtil.isEmpty(tokenForBusiness)) {
                object.put("token_for_business", tokenForBusiness);
            }
            object.put("platform", platform);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Third-party (Google / Facebook) login api
     */
    private void otherLogin(String platform,String nickName,String email,String openId,String tokenForBusiness){
        PixSdk.getInstance().pixCustomEvent(EventKey.thirdLoginRequestStart);
        // The reply check matches guestLogin: stateCode must equal PixApi.HTTP_OK, or the server
        // message or the generic failure text is shown.
        PixProxy.getInstance().getResult(this, "otherLogin", getDataJson(platform,nickName,email,openId,tokenForBusiness), "sdk.dungeons.silentLogin", new PixHttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    PixLogUtil.i("otherLogin", "response received");
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("stateCode");
                    String message = jsonObject.getString("message");
                    if (StringUtil.isEmpty(code)||!code.equals(PixApi.HTTP_OK)){
                        if (!StringUtil.isEmpty(message)) {
                            showToast(message);
                        } else {
                            showToast(getString(R.string.pix_login_fail));
                        }
                        showContent();
                    }else {
                        PixSdk.getInstance().pixCustomEvent(EventKey.thirdLoginRequestSuccess);
                        JSONObject jsonUser = new JSONObject(data).getJSONObject("data");
                        String loginDays = jsonUser.optString("login_days");
                        PixSdk.getInstance().pixEventUserLogin(loginDays);
                        // The server-issued name and password are saved as LOGIN_TYPE_ACCOUNT, so
                        // third-party users also appear in the saved-account list.
                        PixParams.userName = jsonUser.optString("user_name");
                        PixParams.userPwd = jsonUser.optString("password");
                        PixParams.userUid = jsonUser.optString("uid");
                        SharePerUtils.saveAccount(PixLoginActivity.this, PixParams.userName, PixParams.userPwd, PixParams.userName);
                        mcSqlite.insertData(PixParams.userName, PixParams.userPwd, PixParams.LOGIN_TYPE_ACCOUNT);
                        //Whether the account is newly registered
                        int isNew = jsonUser.optInt("isnew", 0);
                        //0 is not new/1 is new
                        try {
                            String bindEmail = String.valueOf(jsonUser.optInt("isBindEmail"));
                            String bindFb = String.valueOf(jsonUser.optInt("isBindFb"));
                            String bindGoogle = String.valueOf(jsonUser.optInt("isBindGoogle"));
                            if (!StringUtil.isEmpty(bindEmail) && "1".equals(bindEmail)){
                                PixParams.BIND_EMAIL =true;
                            }else {
                                PixParams.BIND_EMAIL =false;
                            }
                            if (!StringUtil.isEmpty(bindFb) && "1".equals(bindFb)){
                                PixParams.BIND_FACEBOOK =true;
                            }else {
                                PixParams.BIND_FACEBOOK =false;
                            }
                            if (!StringUtil.isEmpty(bindGoogle) && "1".equals(bindGoogle)){
                                PixParams.BIND_GOOGLE =true;
                            }else {
                                PixParams.BIND_GOOGLE =false;
                            }

                            // platform decides which login flag is set and which register event
                            // fires. Registration is reported only when isnew is 1, so a new
                            // Google user triggers pixUserRegister("Google") and a returning one
                            // does not.
                            if(platform.equals(PixParams.PlatformFbLogin)){
                                PixParams.isFacebookLogin = true;
                                if(isNew==1){
                                    PixSdk.getInstance().pixUserRegister("FaceBook");
                                }
                            }

                            if(platform.equals(PixParams.PlatformGoogleLogin)){
                                PixParams.isGoogleLogin = true;
                                if(isNew==1){
                                    PixSdk.getInstance().pixUserRegister("Google");
                                }
                            }
                            PixSdk.getInstance().pixCustomEvent(EventKey.thirdLoginSuccessCallback);

                            // user_name and sid are passed as optString reads them, which is an
                            // empty string when absent.
                            showLoginSuccessView(jsonUser.optString("user_name"), jsonUser.optString("sid"));
                        }catch (Exception e){
                            e.printStackTrace();
                            showContent();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent();
                }

            }

            @Override
            public void onFail(String errorInfo) {
                try {
                    // errorInfo is only logged; the user sees the generic failure text.
                    PixLogUtil.i(TAG,"otherLogin:" + errorInfo);
                    PixSdk.getInstance().pixCustomEvent(EventKey.thirdLoginRequestFail);
                    showToast(getString(R.string.pix_login_fail));

                    showContent();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onItemClicked(int position) {
        // Dismisses first, which flips the arrow through onDismiss, then fills both fields from
        // the chosen saved account.
        this.mSelectWindow.dismiss();
        etEmail.setText(pixUserModels.get(position).name);
        etPwd.setText(pixUserModels.get(position).pwd);
    }

    @Override
    public void onDelBtnClicked(final int position) {
        // Deletion waits for confirmation in PixComDialog. position is final, so the confirm
        // handler acts on the row that was tapped.
        PixComDialog pixComDialog = new PixComDialog(this, getResources().getString(R.string.pix_del_account_msg), new PixComDialog.OnButtonClickListener() {

            @Override
            public void onClickConfirm() {
                try {
                    // If the deleted account is the one in the email field, both fields are
                    // cleared so its password does not remain on screen.
                    if ((!Objects.requireNonNull(etEmail.getText()).toString().isEmpty()) && pixUserModels.get(position).name.equals(etEmail.getText().toString())){
                        etEmail.setText("");
                        etPwd.setText("");
                    }
                    // The database row is deleted by name before the list entry is removed. In the
                    // reverse order, the name at that position would belong to the next account.
                    mcSqlite.delUser(pixUserModels.get(position).name);
                    pixUserModels.remove(position);
                    mSelectWindow.dismiss();
                    // The popup is already dismissed here, and the next showAccountWindow builds a
                    // new adapter over the shortened list.
                    selectListAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onClickCancel() {
            }
        });
        if (!pixComDialog.isShowing()) {
            pixComDialog.show();
        }
    }

    @Override
    public void onDismiss() {
        ivOption.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed sign-in posts so they cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Google login response interface
     * @param id Google Id
     * @param displayName Google name
     * @param email Google Email
     */
    @Override
    public void onGoogleAuthSignIn(String id, String displayName, String email) {
        // The JSON is built only for the log line. otherLogin receives id as openId and an empty
        // tokenForBusiness. A JSONException shows the Google failure text and restores the form.
        final JSONObject object = new JSONObject();
        try {
            object.put("Id",id);
            object.put("DisplayName",displayName);
            object.put("Email",email);
            PixLogUtil.w(TAG, "signInResult: Success=" + object);
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiGoogleLoginSuccess);
            otherLogin(PixParams.PlatformGoogleLogin,displayName,email,id,"");
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(getString(R.string.pix_login_google_fail));
            showContent();
        }
    }

    @Override
    public void onGoogleAuthSignInFailed(int errorCode, String errorMsg) {
        try {
            PixLogUtil.i(TAG, "onGoogleAuthSignIn");
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiGoogleLoginFail);
            // The numeric errorCode is appended directly after the Google failure text.
            showToast(getResources().getString(R.string.pix_login_google_fail) + errorCode);
            showContent();
        }catch (Exception e){
            e.printStackTrace();
            showContent();
        }
    }

    @Override
    public void onGoogleAuthSignOut(boolean status) {
        // The sign-out result is only logged; the delayed sign-in in startGoogleLogin does not
        // wait on it.
        PixLogUtil.i(TAG, "onGoogleAuthSignOut");
    }


    /**
     * facebook login response interface
     * @param errorCode errorCode
     * @param errorMsg errorMsg
     */
    @Override
    public void onFacebookSignInFail(int errorCode, String errorMsg) {
        try {
            PixLogUtil.i(TAG, "onFbSignInFail:" + errorCode+"_"+errorMsg);
            PixSdk.getInstance().pixCustomEvent(EventKey.loginUiFbLoginFail);
            // As with Google, the numeric errorCode is appended to the Facebook failure text
            // before the form returns.
            showToast(getResources().getString(R.string.pix_login_facebook_fail) + errorCode);
            showContent();
        }catch (Exception e){
            e.printStackTrace();
            showContent();
        }
    }

    @Override
    public void onFacebookSignInSuccess() {
        // Only logged. The login continues when onFacebookProfileReceived delivers the user.
        PixLogUtil.i(TAG, "onFacebookSignInSuccess");
    }

    @Override
    public void onFacebookProfileReceived(FacebookUser user) {
        try {
            // A null user restores the form without a toast.
            if (user != null) {
                final JSONObject object = new JSONObject();
                try {
                    // The logged Id is token_for_business, while otherLogin gets facebookID as
                    // openId and token_for_business as its own field.
                    object.put("Id",user.token_for_business);
                    object.put("DisplayName",user.name);
                    object.put("Email",user.email);
                    PixLogUtil.i(TAG, "signInResult: Success=" + object);
                    PixSdk.getInstance().pixCustomEvent(EventKey.loginUiFbLoginSuccess);
                    otherLogin(PixParams.PlatformFbLogin,user.name,user.email,user.facebookID,user.token_for_business);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.pix_login_facebook_fail));
                    showContent();
                }
            }else {
                showContent();
            }
        }catch (Exception e){
            e.printStackTrace();
            showContent();
        }
    }

    @Override
    public void onFacebookSignOut() {
        // The sign-out is only logged; the delayed sign-in posted by startFacebookLogin runs
        // regardless.
        PixLogUtil.i(TAG, "onFacebookSignOut");
    }


}
