/*
 * Plain mutable holder for a Google account's identity, token, names, email and photo URI.
 */
package com.galremex.sdk.ui.google;

import android.net.Uri;

public class GoogleAuthUser {

    public String id;

    public String idToken;

    public String name;
    public String email;
    public String familyName;
    public Uri photoUrl;

}
