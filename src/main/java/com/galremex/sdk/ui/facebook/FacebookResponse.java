/*
 * These callbacks report sign-in success, numbered failures, profile data and sign-out from
 * FacebookHelper.
 */
package com.galremex.sdk.ui.facebook;

public interface FacebookResponse {

    /** FB */
    void onFacebookSignInSuccess();
    void onFacebookSignInFail(int errorCode,String errorMessage);
    void onFacebookProfileReceived(FacebookUser facebookUser);
    void onFacebookSignOut();
}
