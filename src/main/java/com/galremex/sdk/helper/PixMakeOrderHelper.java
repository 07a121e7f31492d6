package com.galremex.sdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galremex.sdk.PixSdk;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.http.PixPoyProxy;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PixMakeOrderHelper {
    private static PixMakeOrderHelper gHelper;
    private static final String TAG = "PixMakeOrderHelper";
    private static final Object OBJECT = new Object();

    /**
     * Creates the shared helper lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static PixMakeOrderHelper getInstance() {
        if (gHelper == null) {
            synchronized (OBJECT) {
                if (gHelper == null) {
                    gHelper = new PixMakeOrderHelper();
                }
            }
        }
        return gHelper;
    }

    /**
     * The singleton holds this from the first checkGoogleOrder until onDestroy sets it back to
     * null. The query and consume methods return early while it is null.
     */
    BillingClient mBillingClient;
    /**
     * Counts server verification retries. This class never resets it, so all purchases share it
     * for the helper's life; once it reaches 5, a later failure goes straight to consuming.
     */
    int loopCount = 0;
    /**
     * Fixed when the client is built. It routes every later query, including the re-queries after
     * consumes, to either queryOldPurchases or queryNewPurchases.
     */
    private boolean useOldMethod = false;

    private Activity mHelperActivity;

    public void checkGoogleOrder(Activity activity) {
        PixLogUtil.d(TAG, "checkGoogleOrder");
        if (activity == null) {
            return;
        }

        mHelperActivity = activity;

        // Connection setup runs only while no client exists. A second call while a client is alive
        // queries again with it.
        if (mBillingClient == null) {

            // Left empty because this helper works only from purchases returned by queries, but
            // the builder is still given a listener.
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                }
            };

            mBillingClient = BillingClient.newBuilder(activity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

            BillingResult featureResult = mBillingClient.isFeatureSupported("inapp");
            if (featureResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                useOldMethod = true;
            }
            PixLogUtil.d(TAG, "checkGoogleOrder_BillingClient: Start connection...");
            BillingClientStateListener listener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    // Queries only when setup reports OK and the client is ready; any other setup
                    // result leaves the flag untouched in this callback.
                    if (responseCode == BillingClient.BillingResponseCode.OK && mBillingClient.isReady()) {
                        if(useOldMethod){
                            queryOldPurchases();
                        }else {
                            queryNewPurchases();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Marks the check finished without querying. The client is kept, so the next
                    // checkGoogleOrder reuses it, finds it not ready and only sets the flag again.
                    PixParams.isCheckGoogleOrder = true;
                }
            };
            mBillingClient.startConnection(listener);
        } else if (useOldMethod) {
            queryOldPurchases();
        } else {
            queryNewPurchases();
        }
    }

    private void queryNewPurchases() {
        PixLogUtil.d(TAG, "newQuery_历史订单");
        // A missing or disconnected client still marks the check as finished.
        if (mBillingClient == null || !mBillingClient.isReady()) {
            PixParams.isCheckGoogleOrder = true;
            return;
        }
        PixLogUtil.d(TAG, "newQuery_历史订单 01");
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // A non-OK result skips all handling but still falls through to setting the flag
                // below.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    int purchaseCount = list.size();
                    if (purchaseCount > 0) {
                        PixLogUtil.d(TAG, "newQuery_历史订单数量：" + purchaseCount);
                        // Only the first pending purchase is handled; the consume callback queries again for the rest
                        for (Purchase purchase : list) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                    && !purchase.isAcknowledged()) {
                                if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                                    PixLogUtil.d(TAG, "newQuery_历史订单中有当前内购ID一致的订单，且OrderId不为空，执行补单消耗");
                                    realVerifyCharge(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getAccountIdentifiers().getObfuscatedAccountId());
                                } else {
                                    PixLogUtil.d(TAG, "newQuery_历史订单中有当前内购ID一致的订单，且OrderId为空，执行消耗");
                                    consumeAsyncOrder(purchase.getPurchaseToken());
                                }
                                break;
                            }
                        }
                    }
                }
                PixLogUtil.d(TAG, "newQuery_历史订单处理完成后，执行正常内购流程");
                // This is set as soon as the callback runs, before any verify or consume it
                // started has finished.
                PixParams.isCheckGoogleOrder = true;
            }
        });
    }

    /**
     * Handles the list the same way as queryNewPurchases, but without a response-code check, and
     * queries through the overload that takes the product type as a string.
     */
    private void queryOldPurchases() {
        PixLogUtil.d(TAG, "oldQuery_历史订单");
        if (mBillingClient == null || !mBillingClient.isReady()) {
            PixLogUtil.d(TAG, "OldQuery_历史订单 02");
            PixParams.isCheckGoogleOrder = true;
            return;
        }
        PixLogUtil.d(TAG, "OldQuery_历史订单 01");
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                int purchaseCount = list.size();
                if (purchaseCount > 0) {
                    PixLogUtil.d(TAG, "OldQuery_历史订单数量：" + purchaseCount);
                    // Only the first pending purchase is handled; the consume callback queries again for the rest
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && !purchase.isAcknowledged()) {
                            if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                                PixLogUtil.d(TAG, "OldQuery_历史订单中有当前内购ID一致的订单，且OrderId不为空，执行补单消耗");
                                realVerifyCharge(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getAccountIdentifiers().getObfuscatedAccountId());
                            } else {
                                PixLogUtil.d(TAG, "OldQuery_历史订单中有当前内购ID一致的订单，且OrderId为空，执行消耗");
                                consumeAsyncOrder(purchase.getPurchaseToken());
                            }
                            break;
                        }
                    }
                }
                PixLogUtil.d(TAG, "OldQuery_本地无待处理订单，执行正常内购流程");
                PixParams.isCheckGoogleOrder = true;
            }
        };
        mBillingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, listener);
    }

    /**
     * 消耗
     */
    private void consumeAsyncOrder(String token) {
        // A consumed purchase no longer appears in query results, so re-querying after a consume
        // makes the next qualifying purchase the first one found.
        try {
            if (mBillingClient == null) {
                return;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();
            mBillingClient.consumeAsync(consumeParams,
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                PixLogUtil.d(TAG, "LD consume_漏单消耗成功1");
                                if(useOldMethod){
                                    queryOldPurchases();
                                }else {
                                    queryNewPurchases();
                                }
                            } else {
                                // On failure the consume is retried once through
                                // retryConsumeAsyncOrder, which queries again whatever its result.
                                // This keeps the loop from looping on the same failing token.
                                retryConsumeAsyncOrder(token);
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while building or sending the request also falls back to the retry.
            retryConsumeAsyncOrder(token);
        }
    }

    /**
     * An exception here does not start another consume; it goes straight to a new query.
     */
    private void retryConsumeAsyncOrder(String token) {
        try {
            if (mBillingClient == null) {
                return;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();
            mBillingClient.consumeAsync(consumeParams,
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            PixLogUtil.d(TAG, "LD consume2_retryConsumeAsyncOrder");
                            if(useOldMethod){
                                queryOldPurchases();
                            }else {
                                queryNewPurchases();
                            }
                        }
                    });
        } catch (Exception e) {
            if(useOldMethod){
                queryOldPurchases();
            }else {
                queryNewPurchases();
            }
        }
    }


    /**
     * Posts the purchase JSON, its signature and the order id, then acts on the reply: it consumes
     * and reports the purchase, consumes without reporting, or retries through loopVerifyCharge.
     */
    private void realVerifyCharge(String token, String data, String sign, String orderID) {
        PixLogUtil.i(TAG, "LD realVerifyCharge");
        if (mHelperActivity != null) {
            PixPoyProxy.getInstance().getResult(
                    mHelperActivity, "realVerifyCharge",
                    getPayJson(data, sign, orderID),
                    "sdk.dungeons.notificationSupplement", new PixHttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                PixLogUtil.i(TAG, "LD realVerifyCharge onSuccessful:" + result);
                                // A body that is not JSON, or one missing data, stateCode, status
                                // or payMoney, throws and is treated as a failed verification.
                                JSONObject resultObject = new JSONObject(result);
                                JSONObject dataObject = resultObject.getJSONObject("data");

                                String stateCode = resultObject.getString("stateCode");
                                String status = dataObject.getString("status");
                                String payMoney = dataObject.getString("payMoney");

                                // Example: stateCode equal to PixApi.HTTP_OK and data.status equal
                                // to PixApi.HTTP_SUCCESS count as verified. The token is consumed,
                                // then payMoney and the order id go to pixEventPurchase.
                                if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)
                                        && !StringUtil.isEmpty(status) && PixApi.HTTP_SUCCESS.equals(status)) {
                                    PixLogUtil.i(TAG,"LD esVerifyCharge Verify_漏单验证成功1");
                                    consumeAsyncOrder(token);
                                    PixSdk.getInstance().pixEventPurchase(payMoney, orderID);
                                } else {
                                    String orderState = "0";
                                    // getString throws when orderState is absent. That lands in
                                    // the catch below and retries verification instead of keeping
                                    // the "0" default.
                                    if (!StringUtil.isEmpty(dataObject.getString("orderState"))) {
                                        orderState = dataObject.getString("orderState");
                                    }
                                    // Only an orderState of "1" consumes without a further retry,
                                    // and it reports no purchase event.
                                    if (orderState.equals("1")) {
                                        PixLogUtil.d(TAG,"LD esVerifyCharge Verify_orderState1");
                                        consumeAsyncOrder(token);
                                    } else {
                                        PixLogUtil.d(TAG,"LD esVerifyCharge Verify_漏单验证失败2");
                                        loopVerifyCharge(token,data,sign,orderID);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PixLogUtil.i(TAG,"LD esVerifyCharge Verify_漏单验证失败3");
                                loopVerifyCharge(token,data,sign,orderID);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            PixLogUtil.i(TAG,"LD esVerifyCharge Verify_漏单验证失败4");
                            loopVerifyCharge(token,data,sign,orderID);
                        }
                    });
        }
    }

    /**
     * Trace: the first verify comes from a query with loopCount 0. Each failure retries and adds
     * one, so after the first attempt plus five retries, the sixth failure sees 5 and consumes the
     * token unverified.
     */
    private void loopVerifyCharge(String token, String data, String sign, String orderID) {
        try {
            if (loopCount == 5) {
                consumeAsyncOrder(token);
            } else {
                realVerifyCharge(token, data, sign, orderID);
                loopCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while starting a retry consumes the token at once.
            consumeAsyncOrder(token);
        }
    }

    /**
     * Builds the request body, taking the device id from PixParams.AndroidId. If any put throws,
     * the initial value is returned.
     */
    private String getPayJson(String data, String sign, String orderID) {
        String json = "";
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("udid", PixParams.AndroidId);
            msgJson.put("data", data);
            msgJson.put("sign", sign);
            msgJson.put("order_id", orderID);

            json = msgJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Ends the connection only when the client is ready, but drops the reference either way, so
     * the next checkGoogleOrder builds and connects a new client.
     */
    public void onDestroy(Activity activity) {
        if (mBillingClient != null) {
            PixLogUtil.d(TAG,"LD ON_DESTROY");
            if (mBillingClient.isReady()) {
                mBillingClient.endConnection();
            }
            mBillingClient = null;
        }
    }
}
