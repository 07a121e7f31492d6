// Stand-in for Google Sign-In (play-services-auth): the options a sign-in client is made with.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** Sign-in asking for the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean mRequestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        mRequestEmail = requestEmail;
    }

    /** Whether the sign-in also asks for the user's e-mail address. */
    boolean isEmailRequested() {
        return mRequestEmail;
    }

    public static final class Builder {

        /**
         * Only the e-mail flag is kept, unlike the library's builder, which also carries scopes.
         */
        private boolean mRequestEmail;

        public Builder(GoogleSignInOptions options) {
            mRequestEmail = options.mRequestEmail;
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail);
        }
    }
}
