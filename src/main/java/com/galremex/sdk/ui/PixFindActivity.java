/*
 * Resets an account password by email in two steps. First, doVerifyEmail asks the server to send a
 * code and keeps the user name that comes back; then doSetPwd submits the email, the code and the
 * new password. Both request bodies come from getCodeJson with type "resetpass". The user name
 * from the first step is stored in the userName field and feeds the second step; if no code
 * request has succeeded, getCodeJson uses the email as the username. A successful reset saves the
 * new credentials locally and opens the login screen, and closing this screen also returns to
 * login.
 */
package com.galremex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mc.sdk.R;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.db.PixSqlite;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.base.PixBaseActivity;
import com.galremex.sdk.ui.http.PixLoadProxy;
import com.galremex.sdk.ui.view.ClearEditText;
import com.galremex.sdk.ui.view.CountdownView;
import com.galremex.sdk.ui.view.PasswordEditText;
import com.galremex.sdk.utils.MD5;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.SharePerUtils;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.UserCheckUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class PixFindActivity extends PixBaseActivity implements View.OnClickListener {

    private ClearEditText etEmail, etCode;
    private PasswordEditText etPwd;
    private CountdownView tvCode;
    /**
     * Empty until a code request succeeds; it then holds data.user_name from that reply and is
     * sent with the reset request.
     */
    private String userName = "";

    //本地账号数据库
    PixSqlite mcSqlite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_pwd);
        //本地账号数据库
        mcSqlite = new PixSqlite(this);
        // 界面数据
        initView();
    }

    public void initView() {
        // Closing does not simply finish: it opens the login screen first, the same way a
        // successful reset does.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            startLoginUi();
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);
        etEmail = findViewById(R.id.et_email);
        etPwd = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code_resend);
        tvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the submit button and the resend countdown, choosing the action
        // by view id.
        int id = v.getId();
        if (id == R.id.tv_submit) {
            doSetPwd();
        } else if (id == R.id.tv_code_resend) {
            doVerifyEmail();
        }
    }

    /**
     * 获取验证码
     */
    private void doVerifyEmail() {
        // requireNonNull throws NullPointerException if the field returns a null Editable, whereas
        // doSetPwd returns quietly in that case.
        String email = Objects.requireNonNull(etEmail.getText()).toString();
        if (!UserCheckUtil.checkEmail(this, email)) {
            return;
        }
        // With an empty user name, code and password, getCodeJson sends the email as the username
        // and omits the code and both password keys.
        PixLoadProxy.getInstance().getResult(this, "doVerifyEmail", getCodeJson(email, "", "", ""), "sdk.dungeons.sendEmailCode", new PixHttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    PixLogUtil.i(TAG, "doVerifyEmail:" + jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    String stateCode = obj.getString("stateCode");
                    String message = obj.getString("message");
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                        tvCode.start();
                        showToast(getString(R.string.pix_yzm_success));
                        // userName is overwritten on every successful code request. optString
                        // yields "" when user_name is absent, and getCodeJson then falls back to
                        // the email.
                        userName = obj.getJSONObject("data").optString("user_name");
                        PixLogUtil.i(TAG, "doVerifyEmail:" + obj.getJSONObject("data").optString("deadline"));
                    } else if (!StringUtil.isEmpty(message)) {
                        showToast(message);
                    } else {
                        showToast(getString(R.string.pix_yzm_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String failMsg) {
                PixLogUtil.i(TAG, "doVerifyEmail_onFail:" + failMsg);
                showToast(failMsg);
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

    //验证code 和邮箱
    private String getCodeJson(String email, String userName, String code, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("udid", PixParams.AndroidId);
            jsonObject.put("email", email);
            jsonObject.put("type", "resetpass");
            if (!StringUtil.isEmpty(userName)) {
                jsonObject.put("username", userName);
            } else {
                jsonObject.put("username", email);
            }
            if (!StringUtil.isEmpty(code)) {
                jsonObject.put("code", code);
                jsonObject.put("passwd", MD5.getMD5String(password));
                jsonObject.put("passwdMW", password);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            // On any exception this falls through and returns an empty string, which is still
            // passed on as the body.
            e.printStackTrace();
        }
        return "";
    }

    private void doSetPwd() {
        if (etEmail.getText() == null || etCode.getText() == null || etPwd.getText() == null) {
            return;
        }
        String email = etEmail.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        // checkEmailCode must accept the email, code and password together before any request is
        // made.
        if (!UserCheckUtil.checkEmailCode(this, email, code, pwd)) {
            return;
        }
        PixLoadProxy.getInstance().getResult(this, "doSetPwd", getCodeJson(email, userName, code, pwd), "sdk.dungeons.updatePwdByEmail", new PixHttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    PixLogUtil.i(TAG, "doSetPwd:" + jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    String stateCode = obj.getString("stateCode");
                    String message = obj.getString("message");
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                        showToast(getString(R.string.pix_reset_pwd_suc));
                        //设置密码后邮箱为用户名 密码
                        SharePerUtils.saveAccount(PixFindActivity.this, email, pwd, email);
                        mcSqlite.insertData(email, pwd, PixParams.LOGIN_TYPE_ACCOUNT);
                        startLoginUi();
                    } else if (!StringUtil.isEmpty(message)) {
                        showToast(message);
                    } else {
                        showToast(getString(R.string.pix_reset_pwd_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String failMsg) {
                // Failures of the reset request are logged under the doVerifyEmail label as well.
                PixLogUtil.i(TAG, "doVerifyEmail:" + failMsg);
                showToast(failMsg);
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

    //跳转登录
    private void startLoginUi() {
        // A fresh login activity is started and this one is finished, so pressing back does not
        // return here.
        startActivity(new Intent(PixFindActivity.this, PixLoginActivity.class));
        finish();
    }
}
