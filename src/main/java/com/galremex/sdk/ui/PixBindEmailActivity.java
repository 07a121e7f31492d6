/*
 * Lets a signed-in user attach an email address to the current account through two server calls.
 * The first asks the server to send a verification code, and the second submits the email together
 * with that code. Both request bodies come from getCodeJson with type "bindemail" and the username
 * and user id held in PixParams. Each reply is parsed as JSON and counts as a success only when
 * its stateCode equals PixApi.HTTP_OK. A successful code request starts the resend countdown
 * through mHandler. A successful bind stores the email as the local account, sets the PixParams
 * bind flags and closes the screen, and analytics events mark showing, closing, going back and
 * each bind outcome.
 */
package com.galremex.sdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mc.sdk.R;
import com.galremex.sdk.PixSdk;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.db.PixSqlite;
import com.galremex.sdk.event.EventKey;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.base.PixBaseActivity;
import com.galremex.sdk.ui.http.PixLoadProxy;
import com.galremex.sdk.ui.load.PixLoading;
import com.galremex.sdk.ui.view.ClearEditText;
import com.galremex.sdk.ui.view.CountdownView;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.SharePerUtils;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ToastUtil;
import com.galremex.sdk.utils.UserCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱界面
 */
public class PixBindEmailActivity extends PixBaseActivity {

    /**
     * The address is read again for each request, so the email that gets bound is whatever the
     * field holds at confirm time, not necessarily the one the code was sent to.
     */
    ClearEditText etEmail;
    ClearEditText etCode;
    ImageView ivClose, ivBack;
    /**
     * Resend button that also shows the countdown; start() is called only from mHandler, after a
     * successful code request.
     */
    private CountdownView tvCode;
    Button btnConfirm;
    LinearLayout llServiceContent;
    //本地账号数据库
    PixSqlite mcSqlite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        // onCreate also resets PixParams.BIND_EMAIL_SUCCESS to false, so the flag ends up true
        // only if a bind succeeds after this screen opens.
        setContentView(R.layout.act_bind_email);

        //本地账号数据库
        mcSqlite = new PixSqlite(this);
        // 界面数据
        initView();
        //绑定邮箱是否成功
        PixParams.BIND_EMAIL_SUCCESS = false;
    }


    private void initView() {
        etEmail = findViewById(R.id.et_email);
        etCode = findViewById(R.id.et_code);
        ivClose = findViewById(R.id.img_close);
        // Close and back each log their own event and then just finish, leaving the bind flags as
        // onCreate set them.
        ivClose.setOnClickListener(v -> {
            PixSdk.getInstance().pixCustomEvent(EventKey.emailBindUiClickClose);
            finish();
        });
        ivBack = findViewById(R.id.img_back);
        ivBack.setOnClickListener(v -> {
            PixSdk.getInstance().pixCustomEvent(EventKey.emailBindUiClickBack);
            finish();
        });
        //获取验证码
        tvCode = findViewById(R.id.tv_code_resend);
        tvCode.setOnClickListener(v -> {
            doVerifyEmail();
        });
        //触发绑定事件
        btnConfirm = findViewById(R.id.btn_confirm_bind);
        btnConfirm.setOnClickListener(v -> {
            doBindEmail();
        });
        //客服弹框
        llServiceContent = findViewById(R.id.ll_service_content);
        // Tapping the service icon toggles the contact panel, and the four channel listeners are
        // attached each time the panel is made visible.
        findViewById(R.id.iv_service).setOnClickListener(v -> {
            if (llServiceContent.getVisibility() == View.VISIBLE) {
                llServiceContent.setVisibility(View.GONE);
            } else {
                llServiceContent.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_fb).setOnClickListener(v1 -> {
                    PixAppUtil.openSuperBrowser(this, PixParams.FanUrl);
                });
                findViewById(R.id.iv_me).setOnClickListener(v2 -> {
                    PixAppUtil.openMessenger(this, PixParams.MessengerUrl);
                });
                findViewById(R.id.iv_q).setOnClickListener(v3 -> {
                    PixAppUtil.openSuperBrowser(this, PixParams.WorkUrl);
                });
                findViewById(R.id.iv_email).setOnClickListener(v4 -> {
                    PixAppUtil.openMail(this, PixParams.EMAIL);
                });
            }
        });
        // The show event is logged once per onCreate, after every listener above is in place.
        PixSdk.getInstance().pixCustomEvent(EventKey.emailBindUiShow);
    }


    /**
     * 获取验证码
     */
    private void doVerifyEmail() {
        // A null Editable ends the request with no feedback, and a false result from
        // UserCheckUtil.checkEmail also stops here before any network call.
        if (etEmail.getText() == null) {
            return;
        }
        String email = etEmail.getText().toString();
        if (!UserCheckUtil.checkEmail(this, email)) {
            return;
        }
        // Passing "" as the code makes getCodeJson leave out the code key, so this body carries
        // only udid, email, type, username when non-empty, and userid.
        PixLoadProxy.getInstance().getResult(this, "doVerifyEmail", getCodeJson(email, PixParams.userName, ""), "sdk.dungeons.sendEmailCode", new PixHttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // getString throws JSONException when stateCode or message is absent; that
                    // lands in the catch below, which only prints the trace and shows no toast.
                    String stateCode = obj.getString("stateCode");
                    String message = obj.getString("message");
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                        // The countdown is started through mHandler, which is bound to the main
                        // looper, so tvCode.start() runs on the main thread whichever thread
                        // delivers this callback.
                        mHandler.sendEmptyMessage(0);
                        ToastUtil.toast(PixBindEmailActivity.this, StringUtil.getString(PixBindEmailActivity.this, R.string.pix_yzm_success));
                        // getJSONObject throws if data is missing, but only after the countdown
                        // message and the toast above have already been issued.
                        PixLogUtil.i("doVerifyEmail", obj.getJSONObject("data").optString("deadline"));
                    } else if (!StringUtil.isEmpty(message)) {
                        ToastUtil.toast(PixBindEmailActivity.this, message);
                    } else {
                        ToastUtil.toast(PixBindEmailActivity.this, StringUtil.getString(PixBindEmailActivity.this, R.string.pix_yzm_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String failMsg) {
                ToastUtil.toast(PixBindEmailActivity.this, failMsg);
            }

            @Override
            public void startLoad() {
                PixLoading.showLoading(PixBindEmailActivity.this, getResources().getString(R.string.pix_get_yzm), true);
            }

            @Override
            public void endLoad() {
                PixLoading.stopLoading();
            }
        });
    }

    //验证code 和邮箱
    private String getCodeJson(String email, String userName, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("udid", PixParams.AndroidId);
            jsonObject.put("email", email);
            jsonObject.put("type", "bindemail");
            if (!StringUtil.isEmpty(userName)) {
                jsonObject.put("username", userName);
            }
            if (!StringUtil.isEmpty(code)) {
                jsonObject.put("code", code);
            }
            jsonObject.put("userid", PixParams.userUid);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 绑定邮箱
     */
    private void doBindEmail() {
        // Both fields are read fresh here, and the request goes out only if checkEmailAndCode
        // accepts the email and code pair.
        if (etEmail.getText() == null || etCode.getText() == null) {
            return;
        }
        String email = etEmail.getText().toString();
        String code = etCode.getText().toString();
        if (!UserCheckUtil.checkEmailAndCode(this, email, code)) {
            return;
        }
        // 点击绑定邮箱
        PixSdk.getInstance().pixCustomEvent(EventKey.emailBindRequestStart);
        // This body matches the code request's body plus the entered code.
        PixLoadProxy.getInstance().getResult(this, "doBindEmail", getCodeJson(email, PixParams.userName, code), "sdk.dungeons.bindEmail", new PixHttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    PixLogUtil.i("doBindEmail", jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    String stateCode = obj.getString("stateCode");
                    String message = obj.getString("message");
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                        ToastUtil.toast(PixBindEmailActivity.this, StringUtil.getString(PixBindEmailActivity.this, R.string.pix_bind_success));
                        PixSdk.getInstance().pixCustomEvent(EventKey.emailBindRequestSuccess);
                        // 绑定成功后，更新为邮箱登录
                        mcSqlite.insertData(email, PixParams.userPwd, PixParams.LOGIN_TYPE_ACCOUNT);
                        //保存账号
                        SharePerUtils.saveAccount(PixBindEmailActivity.this, email, PixParams.userPwd, email);
                        //已绑定用户
                        PixParams.BIND_EMAIL = true;
                        //绑定邮箱成功标致
                        PixParams.BIND_EMAIL_SUCCESS = true;
                        ToastUtil.toast(PixBindEmailActivity.this, StringUtil.getString(PixBindEmailActivity.this, R.string.pix_bind_success));
                        // finish runs only on success; any other reply leaves the screen open for
                        // another attempt.
                        finish();
                    } else if (!StringUtil.isEmpty(message)) {
                        ToastUtil.toast(PixBindEmailActivity.this, message);
                    } else {
                        ToastUtil.toast(PixBindEmailActivity.this, StringUtil.getString(PixBindEmailActivity.this, R.string.pix_bind_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String failMsg) {
                try {
                    PixLogUtil.i("doBindEmail", failMsg);
                    // Only a transport-level failure logs the fail event. A reply with a non-OK
                    // stateCode goes through onSuccess instead and logs no fail event.
                    PixSdk.getInstance().pixCustomEvent(EventKey.emailBindRequestFail);
                    ToastUtil.toast(PixBindEmailActivity.this, failMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void startLoad() {
                PixLoading.showLoading(PixBindEmailActivity.this, getResources().getString(R.string.pix_email_bind), true);
            }

            @Override
            public void endLoad() {
                PixLoading.stopLoading();
            }
        });
    }

    /**
     * Handles only what == 0, which is sent after a successful code request: it starts the
     * countdown and shows the success text.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvCode.start();
                showToast(getString(R.string.pix_yzm_success));
            }
        }
    };
}
