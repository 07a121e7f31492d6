// Stand-in for the Facebook Android SDK (login): starts the Facebook login screen for a result and
// turns that result into a login callback. The login screen itself belongs to the device's Facebook
// app and is not part of this build; buildLoginResultIntent makes the Intent it would hand back.
package com.facebook.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Logs users in and out of Facebook.
 */
public class LoginManager {

    /**
     * Action of the Intent that asks for the Facebook login screen.
     */
    public static final String ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN";
    /**
     * Extra of the login Intent: the requested read permissions (ArrayList of String).
     */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    /**
     * Extras of the login result Intent: the access token and the user's profile.
     */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.login.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.login.EMAIL";
    public static final String EXTRA_TOKEN_FOR_BUSINESS = "com.facebook.login.TOKEN_FOR_BUSINESS";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the result Intent the Facebook login screen hands back after the user logged in
     * (deliver it with Activity.RESULT_OK for request code CallbackManager.LOGIN_REQUEST_CODE).
     * Any value may be null; a null id gives a profile without "id".
     */
    public static Intent buildLoginResultIntent(String id, String name, String email, String tokenForBusiness) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
        data.putExtra(EXTRA_USER_ID, id);
        data.putExtra(EXTRA_NAME, name);
        data.putExtra(EXTRA_EMAIL, email);
        data.putExtra(EXTRA_TOKEN_FOR_BUSINESS, tokenForBusiness);
        return data;
    }

    /**
     * Sends login results that reach the callback manager to the given callback.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(CallbackManager.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        // Any result without a token counts as a cancel, so onError is never called here. The real
        // LoginManager reports failed logins through onError.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_ACCESS_TOKEN)) {
            AccessToken token = new AccessToken(
                    data.getStringExtra(EXTRA_ACCESS_TOKEN),
                    data.getStringExtra(EXTRA_USER_ID),
                    data.getStringExtra(EXTRA_NAME),
                    data.getStringExtra(EXTRA_EMAIL),
                    data.getStringExtra(EXTRA_TOKEN_FOR_BUSINESS));
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        return true;
    }

    /**
     * Opens the Facebook login screen from an activity.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(newLoginIntent(permissions), CallbackManager.LOGIN_REQUEST_CODE);
    }

    /**
     * Opens the Facebook login screen from a fragment.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(newLoginIntent(permissions), CallbackManager.LOGIN_REQUEST_CODE);
    }

    private static Intent newLoginIntent(Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS,
                permissions != null ? new ArrayList<>(permissions) : new ArrayList<>());
        return intent;
    }

    /**
     * Logs the current user out.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
