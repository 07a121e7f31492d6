// Stand-in for the Google Play Billing library: the parameters of a purchases query.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/**
 * Names the product type that queryPurchasesAsync filters on. Its build accepts a null type,
 * unlike the library, which throws.
 */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        @NonNull
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        @NonNull
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
