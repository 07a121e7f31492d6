// Stand-in for the Google Play Billing library: the client an app uses to query, buy and consume in-app products.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Billing client backed by the in-memory store of {@link BillingStandIn}. The user never pays
 * unless a test armed the next flow with {@link BillingStandIn#payNextFlow()}. Every answer is
 * posted to the main looper; after {@link #endConnection()} nothing more reaches this client's
 * listeners.
 */
public class BillingClient {
    private final String packageName;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean ended;

    private BillingClient(Builder builder) {
        packageName = builder.context.getPackageName();
        purchasesUpdatedListener = builder.listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    /** Every feature is supported here. */
    @NonNull
    public BillingResult isFeatureSupported(@NonNull String feature) {
        // Always OK here, unlike the library, which answers per feature and device.
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Setup always succeeds and onBillingServiceDisconnected is never called, unlike the library.
     */
    public void startConnection(@NonNull BillingClientStateListener listener) {
        ended = false;
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        ended = true;
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    /** Legacy form taking the product type directly. */
    public void queryPurchasesAsync(@NonNull String productType, @NonNull PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = BillingStandIn.purchasesOfType(productType);
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** Offers one product for each product asked for. */
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        // The library returns only products set up in the Play Console; here every id asked for
        // comes back.
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            list.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    /** Offers one SKU for each SKU asked for. */
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onSkuDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            list.add(new SkuDetails(sku, params.getType()));
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    /**
     * Starts a billing flow and returns OK; its end reaches the PurchasesUpdatedListener later: a
     * new purchase when the flow was armed to pay, else USER_CANCELED with no purchases.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        // Unlike the library, no purchase screen is shown and the activity is ignored.
        if (!ready) {
            return disconnected();
        }
        String productId = params.getProductId();
        if (productId == null || productId.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product given to the billing flow.");
        }
        if (BillingStandIn.takePayNextFlow()) {
            Purchase purchase = Purchase.create(packageName, productId, params.getProductType(), params.getObfuscatedAccountId());
            BillingStandIn.add(purchase);
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase)));
        } else {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    /** Removes the purchase with the given token from the store. */
    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            post(() -> listener.onConsumeResponse(disconnected(), token));
            return;
        }
        BillingResult result = BillingStandIn.consume(token)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> listener.onConsumeResponse(result, token));
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (!ended) {
                runnable.run();
            }
        });
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing service is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Accepted for the caller's sake; no purchase here is ever pending. */
        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            // Unlike the library's build(), which throws when no purchases listener was set, this
            // does not check.
            return new BillingClient(this);
        }
    }

    /** Response codes, with the real library's values. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
