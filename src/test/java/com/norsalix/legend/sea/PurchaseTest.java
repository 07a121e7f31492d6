/*
 * Robolectric tests for role upload and in-app purchase. sdkPsy creates an order on the test
 * server and opens PixPsyActivity, which runs billing through BillingStandIn. The tests check the
 * server's orders and which service marked each one paid, whether purchases were consumed, toasts,
 * and the screens log in device.screens. payNextFlow decides whether the next billing flow pays;
 * otherwise the purchase ends cancelled.
 */
package com.norsalix.legend.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingStandIn;
import com.galremex.sdk.ui.PixPsyActivity;
import com.norsalix.legend.sea.host.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTest {

    /**
     * Six role keys; aRoleMissingAKeyUploadsNothing swaps payLevel for vip to leave one out.
     */
    private static final String ROLE = "{\"roleID\":\"r7\",\"roleLevel\":\"12\",\"roleName\":\"Mira\","
            + "\"serverId\":\"s1\",\"serverName\":\"Reef\",\"payLevel\":\"3\"}";
    /**
     * Goods id "Gem Pack-1" must reach the purchase screen as the SKU gem_pack_1, which
     * anUnpaidPurchaseIsCancelled checks.
     */
    private static final String PSY = "{\"price\":\"4.99\",\"serverName\":\"Reef\",\"serverId\":\"s1\","
            + "\"roleName\":\"Mira\",\"roleID\":\"r7\",\"roleLevel\":\"12\",\"goodsName\":\"Pearls\","
            + "\"goodsId\":\"Gem Pack-1\",\"cpOrder\":\"cp42\"}";
    private static final String SKU = "gem_pack_1";

    @Test
    public void submitRoleUploadsTheRoleAndReplies() throws Exception {
        String user = login();

        device.call("sdkSubmitRole", ROLE);
        assertEquals("0", reply("sdkSubmitRoleBack").getString("status"));
        device.settle();

        JSONObject role = server.role(user, "r7");
        assertEquals("Mira", role.getString("roleName"));
        assertEquals("3", role.getString("payLevel"));
    }

    @Test
    public void aRoleMissingAKeyUploadsNothing() throws Exception {
        String user = login();

        device.call("sdkSubmitRole", ROLE.replace("\"payLevel\":\"3\"", "\"vip\":\"3\""));
        device.settle();

        assertNull(device.payload("sdkSubmitRoleBack"));
        assertFalse(server.services().contains("sdk.dungeons.entergame"));
        assertNull(server.role(user, "r7"));
    }

    @Test
    public void anUnpaidPurchaseIsCancelled() throws Exception {
        login();

        GameServer.Order order = cancelledPurchase(() -> {
            Intent intent = device.top().getIntent();
            assertEquals(SKU, intent.getStringExtra("sku"));
            assertEquals(server.orders().get(0).orderId(), intent.getStringExtra("orderId"));
        });

        assertEquals(text(R.string.pix_psy_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(device.screens.contains("close PixPsyActivity"));
        assertFalse(server.order(order.orderId()).paid());
    }

    @Test
    public void aPaidPurchaseIsVerifiedAndConsumed() throws Exception {
        login();
        BillingStandIn.payNextFlow();

        device.call("sdkPsy", PSY);
        finishUp();

        assertEquals("sdk.dungeons.notification", server.orders().get(0).paidBy());
        assertTrue(BillingStandIn.getPurchases().isEmpty());
        assertTrue(logged("AppsFlyer", "af_purchase"));
        assertTrue(device.screens.contains("close PixPsyActivity"));
    }

    @Test
    public void aRefusedVerificationLeavesThePurchaseUnconsumed() throws Exception {
        login();
        BillingStandIn.payNextFlow();
        device.call("sdkPsy", PSY);
        finishUp();
        GameServer.Order paid = server.orders().get(0);

        BillingStandIn.payNextFlow();
        device.game().startActivity(new Intent(device.game(), PixPsyActivity.class)
                .putExtra("sku", paid.sku()).putExtra("orderId", paid.orderId()));
        device.settle();

        assertEquals(text(R.string.pix_psy_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BillingStandIn.getPurchases().size());
    }

    @Test
    public void theScreenWithoutAnOrderIdClosesBeforeBilling() {
        start();
        BillingStandIn.payNextFlow();

        device.game().startActivity(new Intent(device.game(), PixPsyActivity.class).putExtra("sku", SKU));
        finishUp();

        assertEquals(text(R.string.pix_psy_param_null), ShadowToast.getTextOfLatestToast());
        assertTrue(device.screens.contains("close PixPsyActivity"));
        assertTrue(BillingStandIn.getPurchases().isEmpty());
    }

    @Test
    public void anUnfinishedPurchaseIsVerifiedOnResume() throws Exception {
        login();

        GameServer.Order order = cancelledPurchase(() ->
                BillingStandIn.addPurchase(device.game(), SKU, server.orders().get(0).orderId()));

        assertEquals("sdk.dungeons.notificationSupplement", server.order(order.orderId()).paidBy());
        assertTrue(BillingStandIn.getPurchases().isEmpty());
    }

    @Test
    public void anUnfinishedPurchaseWithoutAnOrderIdIsConsumedOnResume() throws Exception {
        login();
        BillingStandIn.addPurchase(device.game(), "old_pack", null);

        cancelledPurchase(() -> { });

        assertTrue(BillingStandIn.getPurchases().isEmpty());
        assertFalse(server.services().contains("sdk.dungeons.notificationSupplement"));
    }

    /**
     * Starts the app, logs in and returns the user name, with the waits that the calls after it
     * need.
     */
    private String login() throws Exception {
        start();
        device.later(1100);
        device.call("sdkLogin");
        String user = reply("sdkLoginBack").getString("username");
        device.settle();
        device.later(1100);
        return user;
    }

    /**
     * The page's purchase that the person cancels; whileOpen runs once the purchase screen is done with billing,
     * before it closes and the game resumes.
     */
    private GameServer.Order cancelledPurchase(Runnable whileOpen) {
        // The screen starts asynchronously, so the test waits for it before settling. The returned
        // order is the server's first one, so the test must create no earlier order.
        device.call("sdkPsy", PSY);
        device.waitFor(() -> device.top() instanceof PixPsyActivity);
        device.settle();
        whileOpen.run();
        finishUp();
        return server.orders().get(0);
    }

    private String text(int id) {
        return device.game().getString(id);
    }

    /** Runs the app and lets the screens' delayed closes fall due. */
    private void finishUp() {
        device.settle();
        device.later(1000);
        device.settle();
    }

    /**
     * Matches any log line under the tag that contains the text anywhere in it.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
