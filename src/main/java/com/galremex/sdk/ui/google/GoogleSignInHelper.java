/*
 * Wraps Google Sign-In so a caller can start the account chooser, read its result and sign out,
 * reporting each outcome to a GoogleAuthResponse. The constructor builds a client that also asks
 * for the email address. signIn launches the client's intent with request code 100, and the host
 * activity must forward its onActivityResult to this class's method, which ignores every other
 * request code. signOut clears the Firebase session first, then the Google client, and reports the
 * Google result on completion. The context passed in must be an Activity, since signOut casts it
 * to one.
 */
package com.galremex.sdk.ui.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;

public class GoogleSignInHelper {

    private static final String TAG = "GoogleLoginHelper";

    private final FirebaseAuth mAuth;

    private final Context mContext;

    private final GoogleSignInClient mGoogleSignInClient;

    private final GoogleAuthResponse mListener;

    private static final int RC_SIGN_IN = 100;

    public GoogleSignInHelper(Context context,
                              GoogleAuthResponse authResponse) {
        mContext = context;
        mListener = authResponse;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mAuth = FirebaseAuth.getInstance();
    }

    public void signIn(Activity activity) {
        // 跳出登陆界面
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // If the client yields no intent, nothing is launched and the listener is never called.
        if (signInIntent == null) return;
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 谷歌账号登出
     */
    public void signOut() {
        mAuth.signOut();
        // 登出
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(((Activity) mContext), task -> mListener.onGoogleAuthSignOut(task.isSuccessful()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PixLogUtil.e(TAG, "onActivityResult");
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, and its status code is passed
                // to the listener as the error code.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                //判断是否为空
                if (!StringUtil.isEmpty(account.getEmail())) {
                    Log.e(TAG, "获取用户信息");
                    //获取用户信息
                    //用户唯一标识
                    String id = account.getId();
                    //用户姓名
                    String googleUserName = account.getDisplayName();
                    String googleEmail = account.getEmail();
                    mListener.onGoogleAuthSignIn(id, googleUserName, googleEmail);
                } else {
                    Log.e(TAG, "sign In failure, account is null");
                    // An account without an email is treated as a failure with the fixed code 102,
                    // even if it carries an id.
                    mListener.onGoogleAuthSignInFailed(102, "sign In failure, account is null");
                }
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                mListener.onGoogleAuthSignInFailed(e.getStatusCode(), e.getMessage());
            }
        }
    }
}
