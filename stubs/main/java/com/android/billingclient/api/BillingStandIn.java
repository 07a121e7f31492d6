// Stand-in for the Google Play Billing library: TEST-ONLY controls of the in-memory "Play store account" behind every BillingClient.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Test-only hooks; the app never calls this class.
 *
 * <p>The stand-in keeps one process-wide store of unconsumed purchases, shared by every
 * {@link BillingClient}. Billing flows end as "user cancelled" unless {@link #payNextFlow()} was
 * called first. Tests share one JVM: call {@link #reset()} before each test.
 */
public final class BillingStandIn {
    private static final List<Purchase> STORE = new ArrayList<>();
    private static boolean payNextFlow;

    private BillingStandIn() {
    }

    /**
     * Arms the next billing flow (of any client) to pay: it adds a new purchased, unacknowledged
     * purchase of the flow's product with the flow's obfuscated account id to the store and
     * reports it. The arming is used up by that flow.
     */
    public static synchronized void payNextFlow() {
        payNextFlow = true;
    }

    /**
     * Puts a new unconsumed "inapp" purchase (purchased, unacknowledged) in the store, as one left
     * unfinished by an earlier run.
     *
     * @param context             gives the package name written in the purchase's JSON
     * @param obfuscatedAccountId the SDK order id; null or empty makes a purchase without account ids
     * @return the purchase put in the store
     */
    public static synchronized Purchase addPurchase(Context context, String productId, String obfuscatedAccountId) {
        Purchase purchase = Purchase.create(context.getPackageName(), productId, BillingClient.ProductType.INAPP, obfuscatedAccountId);
        STORE.add(purchase);
        return purchase;
    }

    /** The store's unconsumed purchases, oldest first (a copy). */
    public static synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(STORE);
    }

    /** Empties the store and disarms {@link #payNextFlow()}. */
    public static synchronized void reset() {
        STORE.clear();
        payNextFlow = false;
    }

    static synchronized boolean takePayNextFlow() {
        boolean armed = payNextFlow;
        payNextFlow = false;
        return armed;
    }

    static synchronized void add(Purchase purchase) {
        STORE.add(purchase);
    }

    /** Removes the purchase with this token; false when the store has none. */
    static synchronized boolean consume(String token) {
        for (Iterator<Purchase> it = STORE.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(token)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    static synchronized List<Purchase> purchasesOfType(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : STORE) {
            if (Objects.equals(purchase.productType, productType)) {
                list.add(purchase);
            }
        }
        return list;
    }
}
