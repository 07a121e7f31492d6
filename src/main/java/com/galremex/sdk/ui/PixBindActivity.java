/*
 * Screen for linking the current account to Facebook, Google or email, with a toggleable
 * customer-service panel. A button click passes a per-button double-click check. For Facebook and
 * Google it then signs the helper out and signs in again 500 ms later through mHandler. The
 * helper's success callback calls startBindThird, which posts the identity to the server. An OK
 * reply sets a static PixParams flag and queues a handler message that redraws that button's bound
 * state. onResume redraws every button from the same static flags. Closing the screen reports
 * success or cancel to the SDK's account callback.
 */
package com.galremex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mc.sdk.R;
import com.galremex.sdk.PixSdk;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.event.EventKey;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.base.PixBaseActivity;
import com.galremex.sdk.ui.facebook.FacebookHelper;
import com.galremex.sdk.ui.facebook.FacebookResponse;
import com.galremex.sdk.ui.facebook.FacebookUser;
import com.galremex.sdk.ui.google.GoogleAuthResponse;
import com.galremex.sdk.ui.google.GoogleSignInHelper;
import com.galremex.sdk.ui.http.PixProxy;
import com.galremex.sdk.utils.DoubleClickSdkUtil;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ToastUtil;
import com.galremex.sdk.widget.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Facebook and Google sign-in results as their response listener and handles its own
 * button clicks.
 */
public class PixBindActivity extends PixBaseActivity implements FacebookResponse, GoogleAuthResponse, View.OnClickListener {

    ImageView ivClose,ivBack;

    FacebookHelper mFbHelper;
    GoogleSignInHelper mGgHelper;

    ImageTextButton itBtnFacebook,itBtnGoogle,itBtnEmail;

    ImageView ivService;

    LinearLayout llServiceContent;

    /**
     * Set only after a successful third-party bind on this screen; closeActivity reads it to
     * choose between onBindSuccess and onBindCancel.
     */
    private boolean isBindSuccess=false;

    /**
     * Two-slot timestamp buffers, one per button, passed to DoubleClickSdkUtil so each button is
     * throttled on its own.
     */
    long[] facebookTime = new long[2];
    long[] googleTime = new long[2];
    long[] emailTime = new long[2];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_user);
        initView();
    }

    private void initView() {
        ivClose=findViewById(R.id.img_close);
        ivBack=findViewById(R.id.img_back);
        ivClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        itBtnFacebook=findViewById(R.id.it_facebook_bind);
        itBtnFacebook.setOnClickListener(this);

        // The Facebook button is hidden when Facebook login is disabled; onResume and
        // onActivityResult check the same flag.
        if(PixParams.openFacebookLogin){
            itBtnFacebook.setVisibility(View.VISIBLE);
        }else{
            itBtnFacebook.setVisibility(View.GONE);
        }

        itBtnGoogle=findViewById(R.id.it_google_bind);
        itBtnGoogle.setOnClickListener(this);

        itBtnEmail=findViewById(R.id.it_email_bind);
        itBtnEmail.setOnClickListener(this);

        ivService=findViewById(R.id.iv_service);
        ivService.setOnClickListener(this);

        llServiceContent=findViewById(R.id.ll_service_content);
        PixSdk.getInstance().pixCustomEvent(EventKey.bindUiShow);
    }

    /**
     * These three methods only queue messages 3, 2 and 1; mHandler does the view update, so they
     * may be called from an HTTP callback.
     */
    public void bindEmailBtnState(){
        mHandler.sendEmptyMessage(3);
    }

    public void bindGoogleBtnState(){
        mHandler.sendEmptyMessage(2);
    }

    public void bindFbBtnState(){
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFacebookSignInFail(int errorCode, String errorMsg) {
        try {
            PixLogUtil.i(TAG, "onFacebookSignInFail:" + errorCode + "_" + errorMsg);
            PixSdk.getInstance().pixCustomEvent(EventKey.fbBindRequestFail);
            showToast(getResources().getString(R.string.pix_login_facebook_fail) + errorCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFacebookSignInSuccess() {
        PixLogUtil.i(TAG, "onFacebookSignInSuccess");
    }

    @Override
    public void onFacebookProfileReceived(FacebookUser userInfo) {
        try {
            PixLogUtil.i(TAG, "onFacebookProfileReceived");
            PixSdk.getInstance().pixCustomEvent(EventKey.fbBindRequestSuccess);
            // Facebook supplies token_for_business, which the Google path passes as "" and
            // getDataJson then leaves out.
            startBindThird(PixParams.PlatformFbLogin, userInfo.name, userInfo.email, userInfo.facebookID, userInfo.token_for_business);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFacebookSignOut() {
        PixLogUtil.i(TAG, "onFacebookSignOut");
    }

    @Override
    public void onGoogleAuthSignIn(String userid, String displayName, String email) {
        try {
            PixLogUtil.i(TAG, "onGoogleAuthSignIn");
            PixSdk.getInstance().pixCustomEvent(EventKey.bindUiGoogleLoginSuccess);
            startBindThird(PixParams.PlatformGoogleLogin, displayName, email, userid, "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGoogleAuthSignInFailed(int errorCode, String errorMsg) {
        try {
            PixLogUtil.i(TAG, "onGoogleAuthSignInFailed:" + errorCode + "_" + errorMsg);
            PixSdk.getInstance().pixCustomEvent(EventKey.bindUiGoogleLoginFail);
            ToastUtil.toast(PixBindActivity.this, getString(R.string.pix_login_google_fail) + ":" + errorCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGoogleAuthSignOut(boolean succ) {
        PixLogUtil.i(TAG, "onGoogleAuthSignOut");
    }

    /**
     * Forwards each activity result to whichever helpers have been created; a helper exists only
     * after its button has been pressed once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mFbHelper != null&&PixParams.openFacebookLogin) {
            PixLogUtil.i(TAG, "mFbHelper_onActivityResult");
            mFbHelper.onActivityResult(requestCode, resultCode, intent);
        }
        if (mGgHelper != null) {
            PixLogUtil.i(TAG, "mGgHelper_onActivityResult");
            mGgHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Shared by both providers; channel picks which static flag and button are updated on success.
     * The request start event is the same googleBindRequestStart for both channels.
     */
    public void startBindThird(final String channel, final String nickName,
                                final String email, final String openId,final String tokenForBusiness){
        PixSdk.getInstance().pixCustomEvent(EventKey.googleBindRequestStart);
        PixProxy.getInstance().getResult(this, "BindThird", getDataJson(channel, nickName, email, openId,tokenForBusiness), "sdk.dungeons.silentLoginBind",
                new PixHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonData = new JSONObject(data);
                            // getString throws when "stateCode" or "message" is missing; the
                            // JSONException is caught below and no toast is shown.
                            String stateCode = jsonData.getString("stateCode");
                            String msg = jsonData.getString("message");
                            // Only a stateCode equal to PixApi.HTTP_OK counts as bound; otherwise
                            // the server message, or a generic bind-failure text if it is empty,
                            // is shown.
                            if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                                PixSdk.getInstance().pixCustomEvent(EventKey.googleBindRequestSuccess);
                                try {
                                    if (channel.equals(PixParams.PlatformFbLogin)) {
                                        PixParams.BIND_FACEBOOK = true;
                                        bindFbBtnState();
                                    }
                                    if (channel.equals(PixParams.PlatformGoogleLogin)) {
                                        PixParams.BIND_GOOGLE = true;
                                        bindGoogleBtnState();
                                    }
                                    isBindSuccess =true;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                if(!StringUtil.isEmpty(msg)){
                                    showToast(msg);
                                }else{
                                    showToast(getString(R.string.pix_bind_fail));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        try {
                            PixLogUtil.i(TAG, "startBindThird:" + error);
                            PixSdk.getInstance().pixCustomEvent(EventKey.googleBindRequestFail);
                            showToast(error);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the request body: udid, username and platform are always written, while openId,
     * nickname, email and token_for_business are added only when non-empty. For example, a Google
     * bind with no email gives udid, openId, nickname, username and platform. On any exception it
     * returns an empty string.
     */
    private String getDataJson(String channel, String nickName,
                               String email, String openId,String tokenForBusiness) {
        JSONObject dataJson = new JSONObject();
        try {
            PixLogUtil.i(TAG, "getDataJson:" + channel + "_" + nickName + "_" + email + "_" + openId+"_"+tokenForBusiness);
            dataJson.put("udid", PixParams.AndroidId);
            if(!StringUtil.isEmpty(openId)) {
                dataJson.put("openId", openId);
            }
            if(!StringUtil.isEmpty(nickName)) {
                dataJson.put("nickname", nickName);
            }
            if(!StringUtil.isEmpty(email)) {
                dataJson.put("email", email);
            }
            if(!StringUtil.isEmpty(tokenForBusiness)) {
                dataJson.put("token_for_business", tokenForBusiness);
            }
            dataJson.put("username", PixParams.userName);
            dataJson.put("platform", channel);
            return dataJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Redraws the buttons each time the screen returns to the front, so a bind completed on the
     * email screen shows here. The Facebook redraw is skipped while that button is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            bindGoogleBtnState();
            if(PixParams.openFacebookLogin) {
                bindFbBtnState();
            }
            bindEmailBtnState();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close || id == R.id.img_back) {
            closeActivity();
        } else if (id == R.id.it_google_bind) {
            googleBind();
        } else if (id == R.id.it_facebook_bind) {
            facebookBind();
        } else if (id == R.id.it_email_bind) {
            emailBind();
        } else if (id == R.id.iv_service) {
            showService();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. Message 1 redraws Facebook, 2 redraws Google and 3 redraws email, each from
     * its PixParams BIND_ flag.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                itBtnFacebook.setBindStateShow(PixParams.BIND_FACEBOOK,"facebook",itBtnFacebook);
            }else if(msg.what==2){
                itBtnGoogle.setBindStateShow(PixParams.BIND_GOOGLE,"google",itBtnGoogle);
            }else if(msg.what==3){
                itBtnEmail.setBindStateShow(PixParams.BIND_EMAIL,"email",itBtnEmail);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued redraws and the pending 500 ms sign-in runnables so none touch this
        // activity after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * With an account callback set, it logs the close event and reports success if a third-party
     * bind succeeded here or BIND_EMAIL_SUCCESS is set; otherwise it reports cancel. Without a
     * callback it just finishes.
     */
    private void closeActivity(){
        try {
            if(PixSdk.getInstance().accountCallBack!=null){
                if(isBindSuccess||PixParams.BIND_EMAIL_SUCCESS){
                    PixSdk.getInstance().pixCustomEvent(EventKey.bindUiClickClose);
                    PixSdk.getInstance().accountCallBack.onBindSuccess();
                    finish();
                }else {
                    PixSdk.getInstance().pixCustomEvent(EventKey.bindUiClickClose);
                    PixSdk.getInstance().accountCallBack.onBindCancel();
                    finish();
                }
            }else{
                finish();
            }
            // Cleared after reporting so a later visit to this screen does not report an old email
            // bind.
            PixParams.BIND_EMAIL_SUCCESS=false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The helper is created once and reused. Signing out first means the next sign-in starts from
     * no cached Google account, and the sign-in then waits 500 ms on mHandler.
     */
    private void googleBind(){
        try {
            if(DoubleClickSdkUtil.isOnDoubleClickUi(googleTime)) {
                return;
            }
            PixSdk.getInstance().pixCustomEvent(EventKey.bindUiClickGoogle);
            if(mGgHelper==null) {
                mGgHelper=new GoogleSignInHelper(PixBindActivity.this,this);
            }
            mGgHelper.signOut();
            // sign in again shortly after the sign-out
            mHandler.postDelayed(() -> {
                    PixSdk.getInstance().pixCustomEvent(EventKey.bindUiGoogleLoginStart);
                    mGgHelper.signIn(PixBindActivity.this);
            },500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same sign-out, delay and sign-in order as googleBind, using the Facebook helper built with
     * PixParams.fieldString.
     */
    private void facebookBind(){
        try {
            if(DoubleClickSdkUtil.isOnDoubleClickUi(facebookTime)) {
                return;
            }
            PixSdk.getInstance().pixCustomEvent(EventKey.bindUiClickFb);
            if(mFbHelper==null) {
                mFbHelper =new FacebookHelper(this, PixParams.fieldString, this);
            }
            mFbHelper.performSignOut();
            mHandler.postDelayed(() -> {
                    PixSdk.getInstance().pixCustomEvent(EventKey.fbBindRequestStart);
                    mFbHelper.performSignIn(PixBindActivity.this);
            },500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the email bind screen; its result reaches this screen only through the PixParams email
     * flags read in onResume and closeActivity.
     */
    private void emailBind(){
        try {
            if(DoubleClickSdkUtil.isOnDoubleClickUi(emailTime)) {
                return;
            }
            PixSdk.getInstance().pixCustomEvent(EventKey.bindUiClickEmail);
            startActivity(new Intent(this,PixBindEmailActivity.class));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles the service panel. Each time it opens, the four icon listeners are set again,
     * opening the fan page, Messenger, the work URL and the mail app.
     */
    private void showService(){
        if(llServiceContent.getVisibility()==View.VISIBLE){
            llServiceContent.setVisibility(View.GONE);
        }else{
            llServiceContent.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_fb).setOnClickListener(v -> PixAppUtil.openSuperBrowser(PixBindActivity.this, PixParams.FanUrl));

            findViewById(R.id.iv_me).setOnClickListener(v -> PixAppUtil.openMessenger(PixBindActivity.this, PixParams.MessengerUrl));

            findViewById(R.id.iv_q).setOnClickListener(v -> PixAppUtil.openSuperBrowser(PixBindActivity.this, PixParams.WorkUrl));

            findViewById(R.id.iv_email).setOnClickListener(v -> PixAppUtil.openMail(PixBindActivity.this, PixParams.EMAIL));
        }
    }

}
