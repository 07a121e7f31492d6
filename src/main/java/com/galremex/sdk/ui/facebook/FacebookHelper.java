/*
 * Wraps Facebook Login. The constructor initializes the Facebook SDK, checks its arguments and
 * registers a login callback on the shared LoginManager through a private CallbackManager. The
 * host calls performSignIn and must then forward its onActivityResult here, since only that feeds
 * the result into the callback. A successful login first reports onFacebookSignInSuccess, then
 * requests the profile asynchronously with the given fields and reports either
 * onFacebookProfileReceived or a numbered failure. Codes are -1 for an uninitialized SDK, 101 for
 * cancel, 102 for a login error and 103 to 106 for profile problems.
 */
package com.galremex.sdk.ui.facebook;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galremex.sdk.utils.PixLogUtil;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

    private final String mTag = getClass().getName();

    /**
     * Our own listener used to respond to important actions
     */
    private final FacebookResponse mListener;
    /**
     * The field string
     */
    private final String mFieldString;

     private final CallbackManager mCallbackManager;

    public FacebookHelper(FacebookResponse facebookResponseListener, String fieldString, Activity activity) {

        // SDK initialization runs before the argument checks, so it happens even when the
        // constructor then throws.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        FacebookSdk.fullyInitialize();

        // Throw an exception if the given parameter is null
        if (facebookResponseListener == null) {
            throw new IllegalArgumentException("FacebookResponse listener cannot be null.");
        }

        // Throw an exception is the given field string is null
        if (fieldString == null) {
            throw new IllegalArgumentException("field string cannot be null.");
        }

        this.mListener = facebookResponseListener;
        this.mFieldString = fieldString;

        // Prepare a callback manager
        mCallbackManager = CallbackManager.Factory.create();

        // If the SDK still reports itself uninitialized, no callback is registered and the failure
        // is sent at once, from inside the constructor.
        if (FacebookSdk.isInitialized()) {
            FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

                /**
                 * A login has been successful
                 */
                @Override
                public void onSuccess(final LoginResult loginResult) {

                    // Notify that we are logged in
                    mListener.onFacebookSignInSuccess();
                    // Now retrieve the user's profile
                    getUserProfile(loginResult);
                }

                /**
                 * A login has been cancelled
                 */
                @Override
                public void onCancel() {
                    mListener.onFacebookSignInFail(101, "Cancel");
                }

                /**
                 * Error
                 */
                @Override
                public void onError(FacebookException e) {
                    PixLogUtil.e("FacebookHelper", e.toString());
                    mListener.onFacebookSignInFail(102, e.getMessage());
                }
            };
            // Register the callback manager
            LoginManager.getInstance().registerCallback(mCallbackManager, facebookCallback);
        } else {
            facebookResponseListener.onFacebookSignInFail(-1, "FacebookSdk is Not init");
        }

    }

    /**
     * Gets a user's profile
     */
    private void getUserProfile(LoginResult loginResult) {
        try {
            // Create the GraphRequest using our callback listener
            PixLogUtil.e(mTag, "getUserProfile_getUserProfile");
            if (null != loginResult) {
                // This runs after the request completes. A response without an id yields code 104,
                // and any exception while parsing or inside the listener yields 103, so a throwing
                // onFacebookProfileReceived is followed by a 103 failure.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    try {
                        PixLogUtil.e(mTag, "getUserProfile_onCompleted");
                        if (object != null && object.has("id")) {
                            PixLogUtil.e(mTag, object + "");
                            mListener.onFacebookProfileReceived(parseResponse(object));
                        } else {
                            PixLogUtil.e(mTag, "User id null");
                            mListener.onFacebookSignInFail(104, "User id null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PixLogUtil.e(mTag,  "103 Exception");
                        mListener.onFacebookSignInFail(103, e.toString());
                    }
                });

                // Prepare the graph request parameters
                Bundle parameters = new Bundle();
                // mFieldString is sent unchanged as the Graph fields parameter, for example
                // "id,name,email"; parseResponse reads only id, name, email and token_for_business
                // from the reply.
                parameters.putString("fields", this.mFieldString);

                // Execute the request on a different thread
                request.setParameters(parameters);
                request.executeAsync();
            } else {
                PixLogUtil.e(mTag, "loginResult is null");
                mListener.onFacebookSignInFail(106, "loginResult is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Code 105 covers any exception while building or starting the request, whatever its
            // cause.
            mListener.onFacebookSignInFail(105, "UserProfile is null");
        }
    }

    /**
     * Gets the Facebook Callback Manager associated to this
     *
     * @return The callback manager
     */
    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    /**
     * Parse facebook response
     *
     * @param responseObject JSON response
     */
    private FacebookUser parseResponse(JSONObject responseObject) throws JSONException {
        // Keys missing from the response leave the matching field null. Birthday, gender and the
        // other FacebookUser fields are never set here; only the raw response holds them.
        FacebookUser user = new FacebookUser();
        user.response = responseObject;
        if (responseObject.has("id")) {
            user.facebookID = responseObject.getString("id");
        }
        if (responseObject.has("name")) {
            user.name = responseObject.getString("name");
        }
        if (responseObject.has("email")) {
            user.email = responseObject.getString("email");
        }
        if (responseObject.has("token_for_business")) {
            user.token_for_business = responseObject.getString("token_for_business");
        }
        return user;
    }

    /**
     * Performs the Facebook Sign In
     *
     * @param activity The activity
     */
    public void performSignIn(Activity activity) {

        // Only the email read permission is requested, and the outcome arrives through
        // onActivityResult and the registered callback.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("email"));
    }

    /**
     * Performs the Facebook Sign In
     *
     * @param fragment The fragment
     */
    public void performSignIn(Fragment fragment) {
        LoginManager.getInstance().logInWithReadPermissions(fragment, Collections.singletonList("email"));
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void performSignOut() {
        // The listener is notified synchronously, right after LoginManager logs out.
        LoginManager.getInstance().logOut();
        mListener.onFacebookSignOut();
    }

}
