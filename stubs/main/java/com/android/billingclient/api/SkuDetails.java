// Stand-in for the Google Play Billing library: the (legacy) details of one SKU offered for sale.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails{sku='" + sku + "', type='" + type + "'}";
    }
}
