// Stand-in for Firebase core (firebase-common): the app's default Firebase instance. Nothing is
// set up or sent anywhere.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sDefault;

    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    /** Makes the default instance on the first call and returns it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // This never gives null, unlike the library, which returns null when no Firebase options
        // are found.
        if (sDefault == null) {
            sDefault = new FirebaseApp(context.getApplicationContext());
        }
        return sDefault;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
