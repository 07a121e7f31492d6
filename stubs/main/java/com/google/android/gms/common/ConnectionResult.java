// Stand-in for Google Play services (play-services-basement): status codes of the device's Play
// services.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() { }
}
