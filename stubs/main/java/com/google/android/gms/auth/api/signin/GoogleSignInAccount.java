// Stand-in for Google Sign-In (play-services-auth): the signed-in user's account, as handed back
// by the sign-in screen.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mId;

    private final String mDisplayName;

    private final String mEmail;

    GoogleSignInAccount(String id, String displayName, String email) {
        mId = id;
        mDisplayName = displayName;
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }
}
