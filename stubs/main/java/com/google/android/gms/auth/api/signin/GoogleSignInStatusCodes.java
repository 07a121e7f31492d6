// Stand-in for Google Sign-In (play-services-auth): status codes of a failed sign-in.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /** The user left the sign-in screen without signing in. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() { }
}
