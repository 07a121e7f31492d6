/*
 * Runs a single in-app purchase for the product id and SDK order id passed in the launching
 * intent, using the Play Billing library. It builds a BillingClient and connects. It first scans
 * the user's existing unacknowledged purchases of the same product, sending those that carry an
 * account id to the server and consuming them. It then queries the product details and launches
 * the billing flow. The purchase result arrives in onPurchasesUpdated and is sent to the server
 * for verification; on success it is consumed and reported to PixSdk as a purchase event. Either
 * the ProductDetails API or the older SkuDetails API is used, chosen by useOldMethod before
 * connecting, and completion or failure ends in showErrorDialog, which closes the activity
 * directly or through a dialog button.
 */
package com.galremex.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.mc.sdk.R;
import com.galremex.sdk.PixSdk;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.http.PixPoyProxy;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the PurchasesUpdatedListener handed to the BillingClient, so results of
 * launchBillingFlow from pay or poy come back to onPurchasesUpdated on this same instance.
 */
public class PixPsyActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private Context mContext;
    private final String mTag = "PixPsyActivity";
    private String googleSku, sdkOrderId;// 谷歌sku、SDK订单号
    /**
     * Main-looper handler used for the delayed finish calls and for building dialogs from billing
     * and server callbacks; onDestroy clears its queue and nulls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否使用老的内购方式（SkuDetails）查询商品详情和购买，默认使用新的内购方式
     * 连接前检测到新方式不被支持时置为true
     */
    private boolean useOldMethod = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initData so the activity has a window even when it finishes
        // straight away on missing parameters.
        setContentView(R.layout.act_google);
        mContext = this;
        initData();
    }

    // 初始化数据
    private void initData() {
        //获取传过来的订单参数
        googleSku = getIntent().getStringExtra("sku");
        sdkOrderId = getIntent().getStringExtra("orderId");
        // Both extras must be non-empty by StringUtil.isAllNotEmpty; otherwise a toast is shown
        // and the activity closes without touching billing at all.
        if (StringUtil.isAllNotEmpty(googleSku, sdkOrderId)) {
            initGoogle();
        } else {
            ToastUtil.toast(this, getStringId(R.string.pix_psy_param_null));
            finish();
        }
    }

    private void initGoogle() {
        // Pending purchases are enabled on the builder, and the listener is this activity, so
        // every purchase update from this client reaches onPurchasesUpdated.
        PixLogUtil.d(mTag, "initGoogle");
        /**
         * 第一步：创建 BillingClient。
         * onPurchasesUpdated—用于获取结果（我们在该函数中处理购买成功后的逻辑：上传服务器验证、处理。）
         */
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(this)//实现了 PurchasesUpdatedListener 接口的 this
                .enablePendingPurchases()
                .build();
        //第二步：开始连接，查询历史订单在 onBillingSetupFinished() 中进行
        startConnection();
    }

    /**
     * Created in initGoogle and shared by every billing step; onDestroy ends the connection and
     * nulls it only when it is ready at that moment.
     */
    BillingClient mBillingClient;

    /**
     * With an existing client that is not ready, this checks feature support and starts the
     * asynchronous connection. In every other case it calls initGoogle, which builds a new client
     * and comes back here. Example: the first call from initGoogle finds a new, unready client and
     * connects it; a later call from queryNewPurchases after the connection dropped reconnects the
     * same client.
     */
    public void startConnection() {
        if (null != mBillingClient && !mBillingClient.isReady()) {
            PixLogUtil.d(mTag, "startConnection");
            // An "inapp" feature result of FEATURE_NOT_SUPPORTED switches every later query,
            // purchase and rescan to the SkuDetails path; nothing in this class sets the flag back
            // to false.
            BillingResult billingResult = mBillingClient.isFeatureSupported("inapp");
            if (billingResult.getResponseCode() == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                useOldMethod = true;
            }
            mBillingClient.startConnection(billingClientStateListener);//开始依赖于异步进行设置的连接过程
        } else {
            initGoogle();
        }
    }

    /**
     * Connection outcome: on OK with a ready client the history scan for the chosen API starts,
     * and any other code goes to showErrorDialog with the library's debug message.
     */
    BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            PixLogUtil.i(mTag, "onBillingSetupFinished code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
            //判断google play service服务是否可用
            if (billingResult.getResponseCode() == BillingResponseCode.OK && mBillingClient.isReady()) {
                //找出历史有订单没有处理的补单继续执行
                if (useOldMethod) {
                    queryOldPurchases();
                } else {
                    queryNewPurchases();
                }
            } else {
                showErrorDialog(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A dropped connection is shown as an error dialog using the SERVICE_DISCONNECTED
            // code, so its button closes the activity instead of reconnecting.
            showErrorDialog(BillingResponseCode.SERVICE_DISCONNECTED, getStringId(R.string.pix_psy_end_connection));
        }
    };

    //**********************************************     查询历史购买单开始     ****************************************************

    /**
     * 初始化步骤完成、进入支付页面之前调用该方法---新方法
     * 1.处理库存丢单（已支付没有消耗)
     * 2.处理掉单（支付成功没点确定实际服务器没有验证)
     */
    private void queryNewPurchases() {
        PixLogUtil.d(mTag, "newQuery_历史订单");
        if (null != mBillingClient && mBillingClient.isReady()) {
            PixLogUtil.d(mTag, "newQuery_历史订单 01");
            // Only INAPP purchases are queried; the callback decides between settling leftovers
            // and going straight on to the purchase.
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> list) {
                    // A non-OK response is treated the same as an empty list: the scan is skipped
                    // and the normal purchase flow starts.
                    if (result.getResponseCode() == BillingResponseCode.OK && list.size() > 0) {
                        PixLogUtil.d(mTag, "newQuery_历史订单数量：" + list.size());
                        for (Purchase purchase : list) {
                            for (String sku : purchase.getProducts()) {
                                // A purchase matches only when one of its products equals
                                // googleSku, its state is PURCHASED and it is not yet
                                // acknowledged; pending purchases and other products are left
                                // alone.
                                if (sku.equals(googleSku) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                    //如果历史订单中有当前内购ID一致的订单，且OrderId不为空，则补单；为空则消耗
                                    if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                                        PixLogUtil.d(mTag, "newQuery_历史订单中有当前内购ID一致的订单，且OrderId不为空，执行补单消耗");
                                        makeUpOrder(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getAccountIdentifiers().getObfuscatedAccountId());
                                    } else {
                                        PixLogUtil.d(mTag, "newQuery_历史订单中有当前内购ID一致的订单，且OrderId为空，执行消耗");
                                        consumeAsyncOrder(true, purchase.getPurchaseToken());
                                    }
                                    // The break leaves only the product loop, so each purchase is
                                    // handled at most once while the remaining purchases in the
                                    // list are still scanned.
                                    break;
                                }
                            }
                        }
                        PixLogUtil.d(mTag, "newQuery_历史订单处理完成后，执行正常内购流程");
                        // Reached as soon as the loop has started its asynchronous server and
                        // consume calls, without waiting for them; their completions rerun this
                        // scan through consumeAsyncOrder.
                        queryAndPayPurchases();
                    } else {
                        PixLogUtil.d(mTag, "newQuery_本地无待处理订单，执行正常内购流程");
                        queryAndPayPurchases();
                    }
                }
            });
        } else {
            //如果没有连接的话，重新进行连接。
            startConnection();
        }
    }

    /**
     * 初始化步骤完成、进入支付页面之前调用该方法---老方法
     * 1.处理库存丢单（已支付没有消耗)
     * 2.处理掉单（支付成功没点确定实际服务器没有验证)
     */
    private void queryOldPurchases() {
        PixLogUtil.d(mTag, "oldQuery_历史订单");
        if (null != mBillingClient && mBillingClient.isReady()) {
            PixLogUtil.d(mTag, "OldQuery_历史订单 01");
            // Same scan using the string-typed overload and getSkus. Unlike queryNewPurchases, the
            // branch here depends only on the list size and not on the response code.
            mBillingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, (result, list) -> {
                if (list.size() > 0) {
                    PixLogUtil.d(mTag, "OldQuery_历史订单数量：" + list.size());
                    for (Purchase purchase : list) {
                        for (String sku : purchase.getSkus()) {
                            if (sku.equals(googleSku) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                //如果历史订单中有当前内购ID一致的订单，且OrderId不为空，则补单；为空则消耗
                                if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                                    PixLogUtil.d(mTag, "OldQuery_历史订单中有当前内购ID一致的订单，且OrderId不为空，执行补单消耗");
                                    makeUpOrder(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getAccountIdentifiers().getObfuscatedAccountId());
                                } else {
                                    PixLogUtil.d(mTag, "OldQuery_历史订单中有当前内购ID一致的订单，且OrderId为空，执行消耗");
                                    consumeAsyncOrder(true, purchase.getPurchaseToken());
                                }
                                break;
                            }
                        }
                    }
                    PixLogUtil.d(mTag, "OldQuery_历史订单处理完成后，执行正常内购流程");
                    queryAndPayPurchases();
                } else {
                    PixLogUtil.d(mTag, "OldQuery_本地无待处理订单，执行正常内购流程");
                    queryAndPayPurchases();
                }
            });
        } else {
            PixLogUtil.d(mTag, "OldQuery_历史订单 02");
            //如果没有连接的话，重新进行连接。
            startConnection();
        }
    }

    //**********************************************     查询历史购买单结束     ****************************************************

    private void queryAndPayPurchases() {
        // Routes to the detail query for the chosen API; with no ready client it uses code -101,
        // which closes the activity after 300 ms with no dialog.
        if (null != mBillingClient && mBillingClient.isReady()) {
            if (useOldMethod) {
                queryDetails();
            } else {
                queryProductDetails();
            }
        } else {
            showErrorDialog(-101, "");
        }
    }

    //******************************************   查询商品详情并发起购买开始   ******************************************

    private void queryProductDetails() {
        PixLogUtil.d(mTag, "NewQueryProduct");
        // Asks for exactly one INAPP product, googleSku, so at most one entry is expected back.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(googleSku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> productDetailsList) {
                //先判断billingResult若返回responseCode为OK才可以在productDetails拿到信息。
                PixLogUtil.i(mTag, "NewQueryProduct_Response code：" + result.getResponseCode() + " ,  msg：" + result.getDebugMessage() + " , productDetailsList：" + productDetailsList);
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    // Only the first entry is used, and it must have a non-empty product id. An
                    // empty list or empty id reports code 101 with an empty message, shown as the
                    // developer-error text followed by the error-code label and 101.
                    if (productDetailsList.size() > 0) {
                        if (!StringUtil.isEmpty(productDetailsList.get(0).getProductId())) {
                            ProductDetails productDetails = productDetailsList.get(0);
                            PixLogUtil.i(mTag, "NewQueryProduct_ProductDetails details：" + productDetails.toString());
                            pay(productDetails);
                        } else {
                            PixLogUtil.i(mTag, "NewQueryProduct_ProductDetails skuDetails = null");
                            showErrorDialog(101, "");
                        }
                    } else {
                        PixLogUtil.i(mTag, "NewQueryProduct_ProductDetails skuDetails = null");
                        showErrorDialog(101, "");
                    }
                } else {
                    // A non-OK query result is shown with its own response code and debug message.
                    showErrorDialog(result.getResponseCode(), result.getDebugMessage());
                }
            }
        });
    }

    /**
     * 查询商品详情
     */
    private void queryDetails() {
        PixLogUtil.d(mTag, "queryDetails");
        //查询商品详情
        List<String> skuList = new ArrayList<>();
        // A single-element list holding googleSku, so the response is expected to contain only
        // that product.
        skuList.add(googleSku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.ProductType.INAPP);
        //异步查询商品
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                //先判断billingResult若返回responseCode为OK，才可以在skuDetailsList 拿到信息。
                PixLogUtil.i(mTag, "queryDetails_Response code：" + billingResult.getResponseCode() + " ,  msg：" + billingResult.getDebugMessage() + " , skuDetailsList：" + skuDetailsList);
                // Requires OK and a non-empty list; the loop keeps the last entry whose sku equals
                // googleSku, and with no such entry the code is reported as 101.
                if (billingResult.getResponseCode() == BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                    SkuDetails skuItem = null;
                    for (SkuDetails details : skuDetailsList) {
                        PixLogUtil.i(mTag, "queryDetails_details：" + details.toString());
                        if (googleSku.equals(details.getSku())) {
                            skuItem = details;
                        }
                    }
                    if (skuItem != null) {
                        //发起购买
                        poy(skuItem);
                    } else {
                        PixLogUtil.i(mTag, "queryDetails_details = null");
                        showErrorDialog(101, "");
                    }
                } else {
                    showErrorDialog(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        });
    }

    private void pay(ProductDetails productDetails) {
        if (null != mBillingClient && mBillingClient.isReady()) {
            PixLogUtil.i(mTag, "pay");
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(sdkOrderId)
                    .build();
            mBillingClient.launchBillingFlow(this, billingFlowParams);
        } else {
            showErrorDialog(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "");
        }
    }

    /**
     * SkuDetails counterpart of pay, with the same order-id tagging and the same fallback to a
     * SERVICE_UNAVAILABLE dialog.
     */
    private void poy(SkuDetails skuDetails) {
        if (null != mBillingClient && mBillingClient.isReady()) {
            PixLogUtil.i(mTag, "poy");
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(sdkOrderId).build();
            mBillingClient.launchBillingFlow(this, billingFlowParams);
        } else {
            showErrorDialog(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "");
        }
    }
    //******************************************   查询商品详情并发起购买结束   ******************************************

    /**
     * 谷歌的购买结果回调
     * 成功时将每个订单发往服务器验证，验证通过后再消耗
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A non-OK code or a null list ends here. For USER_CANCELED, showErrorDialog shows the
        // cancel toast and closes the activity; other codes get a dialog.
        PixLogUtil.i(mTag, "onPurchasesUpdated code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() != BillingResponseCode.OK || list == null) {
            showErrorDialog(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }
        // Every returned purchase is verified against this session's sdkOrderId rather than its
        // own account id, and its purchase state is not checked before the server call.
        for (Purchase purchase : list) {
            orderCharge(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature(), sdkOrderId);

        }
    }

    //******************************************   谷歌消耗订单、补单开始   **********************************************

    /**
     * 消耗
     *
     * @param isLostOrder   是否漏单了
     * @param purchaseToken 购买token
     */
    public void consumeAsyncOrder(boolean isLostOrder, String purchaseToken) {
        //消耗
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // On failure, consumption is tried exactly once more through retryConsumeAsyncOrder. That
        // method does not retry again.
        mBillingClient.consumeAsync(consumeParams, (billingResult, token) -> {
            //消耗成功：漏单则继续查询历史订单，正常支付则关闭页面；失败则再消耗一次
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                // After a consume succeeds, a lost order rescans history so further leftovers get
                // settled before buying. A normal purchase closes the activity through code -101.
                PixLogUtil.d(mTag, "consume_消耗成功");
                if (isLostOrder) {
                    PixLogUtil.d(mTag, "consume_漏单消耗成功1");
                    if (useOldMethod) {
                        queryOldPurchases();
                    } else {
                        queryNewPurchases();
                    }
                } else {
                    PixLogUtil.d(mTag, "consume_正常支付，消耗成功1");
                    showErrorDialog(-101, "");
                }
            } else {
                // Any non-OK consume code leads to the single retry, which keeps the same
                // isLostOrder flag and token.
                retryConsumeAsyncOrder(isLostOrder, purchaseToken);
            }
        });
    }

    /**
     * 消耗
     *
     * @param isLostOrder   是否漏单了
     * @param purchaseToken 购买token
     */
    public void retryConsumeAsyncOrder(boolean isLostOrder, String purchaseToken) {
        //消耗
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The success and failure branches differ only in log text: a lost order always rescans
        // and a normal purchase always closes the activity.
        mBillingClient.consumeAsync(consumeParams, (billingResult, token) -> {
            //无论消耗是否成功：漏单则继续查询历史订单，正常支付则关闭页面
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                PixLogUtil.d(mTag, "consume2_消耗成功");
                if (isLostOrder) {
                    PixLogUtil.d(mTag, "consume2_漏单消耗成功1");
                    if (useOldMethod) {
                        queryOldPurchases();
                    } else {
                        queryNewPurchases();
                    }
                } else {
                    PixLogUtil.d(mTag, "consume2_正常支付，消耗成功1");
                    showErrorDialog(-101, "");
                }
            } else {
                if (isLostOrder) {
                    PixLogUtil.d(mTag, "consume2_漏单消耗失败2");
                    if (useOldMethod) {
                        queryOldPurchases();
                    } else {
                        queryNewPurchases();
                    }
                } else {
                    PixLogUtil.d(mTag, "consume2_正常支付，消耗失败2");
                    showErrorDialog(-101, "");
                }
            }
        });
    }

    // 正常内购校验服务器成功后--发送消耗
    private void orderCharge(String purchaseToken, String originalJson, String signature, String orderId) {
        PixLogUtil.i(mTag, "orderCharge");
        // The payload carries the purchase's original JSON and signature as "data" and "sign", so
        // the server can check the purchase itself.
        String jsonStr = getPayJson(originalJson, signature, orderId);
        // Hands the payload to PixPoyProxy.getResult with the tag "orderCharge" and the string
        // "sdk.dungeons.notification"; the outcome comes back through onSuccess or onFail.
        PixPoyProxy.getInstance().getResult(this, "orderCharge", jsonStr, "sdk.dungeons.notification", new PixHttpCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    PixLogUtil.i(mTag, "orderCharge_onSuccessful:" + json);
                    // The reply must have a top-level stateCode and a data object holding status
                    // and payMoney; a missing key throws JSONException and is handled as a failed
                    // verification.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String stateCode = jsonObject.getString("stateCode");
                    String status = data.getString("status");
                    String payMoney = data.getString("payMoney");
                    // Success needs stateCode equal to PixApi.HTTP_OK and status equal to
                    // PixApi.HTTP_SUCCESS. Example: a matching stateCode with any other status
                    // gives the failure toast and closes, and the purchase stays unconsumed. It
                    // then still matches the history scan, with sdkOrderId as its account id, on
                    // the next visit.
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK) && !StringUtil.isEmpty(status) && PixApi.HTTP_SUCCESS.equals(status)) {
                        PixLogUtil.i(mTag, "orderCharge_正常支付流程,订单验证成功1");
                        //通知Google消耗该商品（异步）
                        consumeAsyncOrder(false, purchaseToken);
                        PixSdk.getInstance().pixEventPurchase(payMoney, orderId);
                    } else {
                        //订单验证失败
                        PixLogUtil.i(mTag, "orderCharge_正常支付流程，验证失败2");
                        // The failure toast and close leave the purchase unconsumed at Google
                        // Play, as described for a rejected verification.
                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.pix_psy_fail));
                        showErrorDialog(-101, "");
                    }
                } catch (JSONException e) {
                    PixLogUtil.i(mTag, "orderCharge_正常支付流程，验证失败3");
                    e.printStackTrace();
                    //订单验证失败
                    ToastUtil.toast(mContext, mContext.getResources().getString(R.string.pix_psy_fail));
                    showErrorDialog(-101, "");
                }
            }

            @Override
            public void onFail(String json) {
                PixLogUtil.i(mTag, "orderCharge_正常支付流程，验证失败4");
                //订单验证失败
                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.pix_psy_fail));
                showErrorDialog(-101, "");
            }
        });
    }

    public String getPayJson(String data, String sign, String orderId) {
        // Returns an empty string if any put throws. Otherwise the object holds udid from
        // PixParams.AndroidId, the purchase data, the signature and order_id.
        String jsonStr = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("udid", PixParams.AndroidId);
            jsonObject.put("data", data);
            jsonObject.put("sign", sign);
            jsonObject.put("order_id", orderId);
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    // 漏单
    private void makeUpOrder(String purchaseToken, String originalJson, String signature, String orderId) {
        PixLogUtil.i(mTag, "makeOrder");
        String jsonStr = getPayJson(originalJson, signature, orderId);
        // Same request as orderCharge but with the tag "makeOrder" and the string
        // "sdk.dungeons.notificationSupplement", used for purchases found by the history scan.
        PixPoyProxy.getInstance().getResult(this, "makeOrder", jsonStr, "sdk.dungeons.notificationSupplement", new PixHttpCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    PixLogUtil.i(mTag, "makeOrder_onSuccessful:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String stateCode = jsonObject.getString("stateCode");
                    String status = data.getString("status");
                    String payMoney = data.getString("payMoney");
                    // Only an accepted reply reports the purchase event. Every outcome here,
                    // including rejection, a parse error and onFail, consumes the purchase as a
                    // lost order, which then triggers another history scan.
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK) && !StringUtil.isEmpty(status) && PixApi.HTTP_SUCCESS.equals(status)) {
                        //订单验证成功
                        PixLogUtil.i(mTag, "makeOrder_漏单验证成功1");
                        consumeAsyncOrder(true, purchaseToken);
                        PixSdk.getInstance().pixEventPurchase(payMoney, orderId);
                    } else {
                        //订单验证失败
                        PixLogUtil.i(mTag, "makeOrder_漏单验证失败2");
                        consumeAsyncOrder(true, purchaseToken);
                    }
                } catch (JSONException e) {
                    PixLogUtil.i(mTag, "makeOrder_漏单验证失败3");
                    e.printStackTrace();
                    //订单验证失败
                    consumeAsyncOrder(true, purchaseToken);
                }
            }

            @Override
            public void onFail(String json) {
                PixLogUtil.i(mTag, "LdV_漏单验证失败4");
                //订单验证失败
                consumeAsyncOrder(true, purchaseToken);
            }
        });
    }

    //******************************************   谷歌消耗订单、补单结束   **********************************************
    private void showErrorDialog(int code, String msg) {
        // Three cases: USER_CANCELED shows a cancel toast and closes, -101 closes silently, and
        // any other code shows a blocking dialog. Both closing cases post finish 300 ms later on
        // the handler.
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            ToastUtil.toast(this, getStringId(R.string.pix_psy_cancel));
            mHandler.postDelayed(this::finish, 300);
        } else if (code == -101) {
            mHandler.postDelayed(this::finish, 300);
        } else {
            String error;
            if (StringUtil.isEmpty(msg)) {
                // An empty message falls back to the developer-error text. Example: code 101 with
                // "" becomes that text, a newline, the error-code label and 101.
                error = getString(R.string.pix_psy_developer_error) + "\n" + getStringId(R.string.pix_error_code) + code;
            } else {
                error = msg + "\n" + getStringId(R.string.pix_error_code) + code;
            }
            try {
                // Posting through the main-looper handler builds and shows the dialog on the main
                // thread, whichever thread called this method.
                mHandler.post(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PixPsyActivity.this);
                    builder.setTitle(getStringId(R.string.pix_tip_title));
                    builder.setMessage(error);
                    builder.setPositiveButton(getStringId(R.string.pix_sure), (dialog, id) -> {
                        dialog.dismiss();
                        finish();
                    });
                    // Not cancelable, so the positive button, which also finishes the activity, is
                    // the only way out.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    // Skips showing the dialog when the activity is already finishing.
                    if (!PixPsyActivity.this.isFinishing() && !dialog.isShowing()) {
                        dialog.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                PixPsyActivity.this.finish();
            }
        }
    }

    /**
     * Back-key confirmation titled with the cancel text: the positive button closes after 300 ms,
     * and the negative one only dismisses it so the purchase can go on.
     */
    public void showDialogView(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(PixPsyActivity.this);
            builder.setTitle(getStringId(R.string.pix_psy_cancel));
            builder.setMessage(msg);
            builder.setPositiveButton(getStringId(R.string.pix_sure), (dialog, id) -> {
                dialog.dismiss();
                mHandler.postDelayed(this::finish, 300);
            });
            builder.setNegativeButton(getStringId(R.string.pix_psy_close), (dialog, id) ->
                    dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            // Touches outside do not dismiss it, so the user must pick one of the two buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            PixPsyActivity.this.finish();
        }
    }

    /**
     * Returns the resource string itself, not an id, read through mContext, so it needs onCreate
     * to have set mContext first.
     */
    public String getStringId(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animation applies to every finish here, including those posted by the handler
        // and those from dialog buttons.
        overridePendingTransition(R.anim.dialog_fade_in, R.anim.dialog_fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it never closes the activity directly; the
        // confirmation dialog decides instead.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            try {
                showDialogView(getStringId(R.string.pix_psy_cancel));
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is ended only when the client is ready at destroy time.
        if (null != mBillingClient && mBillingClient.isReady()) {
            PixLogUtil.d(mTag, "onDestroy");
            mBillingClient.endConnection();
            mBillingClient = null;
        }
        // Removes any pending delayed finish and queued dialog posts so they do not run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
