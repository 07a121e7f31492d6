// Stand-in for Google Sign-In (play-services-auth): makes sign-in clients and reads the account
// the device's sign-in screen hands back.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Action of the intent returned by {@link GoogleSignInClient#getSignInIntent()}. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";

    /** Boolean extra of the sign-in intent: whether the e-mail address was requested. */
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    /** Bundle extra of a sign-in result intent holding the account (keys id, displayName, email). */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private GoogleSignIn() { }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The intent the sign-in screen hands back when the user signs in with the given account;
     * deliver it to the activity's onActivityResult (e.g. with Robolectric's receiveResult).
     */
    public static Intent buildSignInResultIntent(String id, String displayName, String email) {
        Bundle account = new Bundle();
        account.putString("id", id);
        account.putString("displayName", displayName);
        account.putString("email", email);
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }

    /**
     * A completed task with the account carried by a sign-in result intent; a null intent or one
     * without an account (the user cancelled) gives a failed task with an ApiException of status
     * {@link GoogleSignInStatusCodes#SIGN_IN_CANCELLED}.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle account = data == null ? null : data.getBundleExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED,
                    "Sign in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(account.getString("id"),
                account.getString("displayName"), account.getString("email")));
    }
}
