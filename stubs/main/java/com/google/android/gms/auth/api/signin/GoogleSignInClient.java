// Stand-in for Google Sign-In (play-services-auth): the client that starts sign-in and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    /**
     * The intent that opens the device's sign-in screen, to be started for a result. It names no
     * component: the screen is the device's, and its answer is a
     * {@link GoogleSignIn#buildSignInResultIntent} intent delivered to onActivityResult.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, mOptions.isEmailRequested());
    }

    /** Signs the user out of the app; the returned task has already succeeded. */
    public Task<Void> signOut() {
        // Nothing is cleared here, unlike the library, whose sign-out clears the account and
        // completes later.
        return Tasks.forResult(null);
    }
}
