// Stand-in for the AppLovin MAX SDK: the error codes the stand-in reports.
package com.applovin.mediation;

/**
 * Error codes of MaxError.
 */
public final class MaxErrorCode {

    /** showAd was called with no loaded ad. */
    public static final int FULLSCREEN_AD_NOT_READY = -24;

    private MaxErrorCode() {
    }
}
