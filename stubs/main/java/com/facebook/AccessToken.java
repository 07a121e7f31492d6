// Stand-in for the Facebook Android SDK (core): the access token of a logged-in user. It also carries
// the user's profile (what the Graph "me" request answers from), since there is no Graph server here.
package com.facebook;

/**
 * A user's access token and the profile that came with the login.
 */
public final class AccessToken {

    private static volatile AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;
    private final String mName;
    private final String mEmail;
    private final String mTokenForBusiness;

    public AccessToken(String token, String userId, String name, String email, String tokenForBusiness) {
        this.mToken = token;
        this.mUserId = userId;
        this.mName = name;
        this.mEmail = email;
        this.mTokenForBusiness = tokenForBusiness;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    String getName() {
        return mName;
    }

    String getEmail() {
        return mEmail;
    }

    String getTokenForBusiness() {
        return mTokenForBusiness;
    }

    /**
     * The token of the logged-in user, or null when nobody is logged in.
     */
    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + mUserId + "}";
    }
}
