// Stand-in for the Google Play Billing library: a purchase, read from its original JSON.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase. Every getter reads the original JSON, which holds orderId, packageName, productId,
 * purchaseTime, purchaseState (a {@link PurchaseState} value), purchaseToken, quantity,
 * acknowledged and, when the flow had one, obfuscatedAccountId. The signature is the Base64
 * (standard alphabet, padded) of the SHA-256 digest of the JSON's UTF-8 bytes.
 */
public final class Purchase {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    /** Product type the purchase belongs to; kept by the store, not part of the JSON. */
    final String productType;

    /**
     * The library's constructor is public and takes only the JSON and the signature.
     */
    Purchase(String originalJson, String signature, String productType) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.productType = productType;
    }

    /** Makes a new purchased, unacknowledged purchase of one product with a fresh token. */
    static Purchase create(String packageName, String productId, String productType, String obfuscatedAccountId) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                    RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(100000)));
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", PurchaseState.PURCHASED);
            json.put("purchaseToken", UUID.randomUUID() + "." + UUID.randomUUID());
            json.put("quantity", 1);
            json.put("acknowledged", false);
            if (obfuscatedAccountId != null && !obfuscatedAccountId.isEmpty()) {
                json.put("obfuscatedAccountId", obfuscatedAccountId);
            }
            String text = json.toString();
            return new Purchase(text, sign(text), productType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String text) {
        try {
            // The library's signature is Google Play's RSA signature of the JSON; this digest will
            // not verify against an app's public key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @NonNull
    public String getSignature() {
        return signature;
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    /** The account ids of the purchase, or null when the flow gave none. */
    @Nullable
    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = json.optString("obfuscatedAccountId");
        return accountId.isEmpty() ? null : new AccountIdentifiers(accountId);
    }

    @NonNull
    public List<String> getProducts() {
        return Collections.singletonList(json.optString("productId"));
    }

    /** Legacy name of {@link #getProducts()}. */
    @NonNull
    public List<String> getSkus() {
        return getProducts();
    }

    @NonNull
    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** States a purchase can be in. */
    public static final class PurchaseState {
        /**
         * The library also defines UNSPECIFIED_STATE (0).
         */
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
