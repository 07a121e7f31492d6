// Stand-in for the Google Play Billing library: the result code and debug message of a billing call.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/**
 * Result of a billing call: a {@link BillingClient.BillingResponseCode} and a debug message.
 */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }

    @NonNull
    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
