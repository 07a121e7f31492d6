// Stand-in for the Facebook Android SDK (login): the result of a successful login.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful login: the new access token.
 */
public class LoginResult {

    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        this.mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
