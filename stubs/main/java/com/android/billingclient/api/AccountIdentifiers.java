// Stand-in for the Google Play Billing library: the account ids a purchase was made with.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    /** The id given to the billing flow with {@link BillingFlowParams.Builder#setObfuscatedAccountId}. */
    @Nullable
    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
