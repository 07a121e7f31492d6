// Stand-in for Google Play services (play-services-base): a failed API call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int mStatusCode;

    /** The message is "statusCode: statusMessage", as in the library. */
    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + (statusMessage == null ? "" : statusMessage));
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
