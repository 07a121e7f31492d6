// Stand-in for the AppLovin MAX SDK: an error of loading or showing an ad (codes in MaxErrorCode).
package com.applovin.mediation;

/**
 * Why an ad failed to load or show.
 */
public class MaxError {

    private final int mCode;
    private final String mMessage;

    /**
     * The SDK's MaxError is an interface.
     */
    public MaxError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
