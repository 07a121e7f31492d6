// Stand-in for Firebase Authentication (firebase-auth): the app's Firebase sign-in state. No user
// is ever signed in to Firebase here, so signing out only logs under the tag "FirebaseAuth".
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";

    private static FirebaseAuth sInstance;

    private FirebaseAuth() { }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public void signOut() {
        Log.i(TAG, "signOut");
    }
}
