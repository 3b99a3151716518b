/*
 * Wraps the Play Billing client for one-time in-app products: it builds and connects one shared
 * client, looks up product details, launches checkout, and turns each purchase the store reports
 * into an order record that is saved and sent for payment verification. The platform order id
 * rides along with the purchase as the profile identifier set in launchBillingFlow.
 * onPurchasesUpdated and queryPurchases read it back to match the purchase to a saved order.
 * initBilling must run first, because every query returns early while the client is null or not
 * ready. Billing callbacks call PaymentController.resetPayState so another payment can start.
 */
package com.branefen.core.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sdk.login.dialog.DialogManager;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.OrderBaseInfo;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager;
import com.branefen.core.entity.SkuInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.sdk.login.util.AppManager;
import com.pribeza.rvfvbkbvvx.ssnytstatic.DeviceInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.JsonUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the purchase listener and the connection listener, so one helper receives store
 * purchase results and connection status alike.
 */
public class GoogleBillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    private static String TAG = "OjjlgGoogleBilling";
    private static GoogleBillingHelper instance = null;

    public static String getTag() {
        return TAG;
    }

    /**
     * Static, so the client and its builder are shared by every caller and built only once, by the
     * first initBilling call.
     */
    private static BillingClient billingClient;
    private static BillingClient.Builder billingClientBuilder;
    private boolean initialized = false;

    /**
     * Returns true only when the client exists and is ready. If the client exists but is not
     * ready, it starts a connection and still returns false. The caller must try again after
     * onBillingSetupFinished reports the outcome.
     */
    private boolean ensureConnected() {
        if (billingClient == null) {
            Log.i(TAG, "clwuyStartConnection  mBillingClient null");
            return false;
        } else if (!billingClient.isReady()) {
            Log.i(TAG, "clwuyStartConnection !mBillingClient.isReady()");
            billingClient.startConnection(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Lazily created singleton with no locking, so it relies on being reached from one thread.
     */
    public static GoogleBillingHelper getInstance() {

        if (instance == null) {
            instance = new GoogleBillingHelper();
        }
        return instance;
    }

    /**
     * Static readiness check that callers use before queries. It is false both before initBilling
     * has built a client and while a connection is still pending.
     */
    public static boolean isReady() {
        return null != billingClient && billingClient.isReady();
    }

    /**
     * Reads the in-app purchase history and only logs each record's token and signature; nothing
     * is stored or verified here.
     */
    public void queryPurchaseHistory(){

        Log.v(TAG,"history ");
        //1. 检测服务
        if (!GoogleBillingHelper.isReady()) {
            Log.v(TAG,"history ！isReady()");
        }else{

            //2. 查询历史订单
            queryPurchaseHistoryAsync(new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

                    // The code and the list size are joined with no separator, so code 0 with 3
                    // records logs as "03".
                    Log.v(TAG,"queryPurchaseHistoryAsyncInApp " + billingResult.getResponseCode() + (list == null ? 0 : list.size()));
                    if (list == null) {
                        return;
                    }
                    for (PurchaseHistoryRecord record : list) {
                        Log.v(TAG,"queryPurchaseHistoryAsyncInApp "
                                + record.getPurchaseToken()
                                + " "
                                + record.getSignature());
                    }
                }
            });

        }

    }


    /**
     * BillingClientStateListener
     */
    @Override
    public void onBillingServiceDisconnected() {
        // Only logs the disconnect. A new connection is started later by ensureConnected, reached
        // through initBilling or queryPurchases.
        Log.v(TAG, "初始化失败:onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (null != billingResult && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.v(TAG, "初始化成功:onBillingSetupFinished");
        } else {
            // A failed setup clears the in-progress flag so that payInApp can be tried again.
            PaymentController.getInstance().resetPayState();
            Log.v(TAG, "startConnection:onSetupFail:code=" + billingResult.getResponseCode() + ",msg= " + billingResult.getDebugMessage());
        }
    }


    /**
     * PurchasesUpdatedListener
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Resets the pay state first on every result, success or failure, so the next payInApp
        // call is accepted whatever happens below.
        PaymentController.getInstance().resetPayState();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 处理所有成功的 口令。
            for (Purchase purchase : purchases) {
                String signedData = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                String purchaseToken = purchase.getPurchaseToken();
                String productid = purchase.getSkus().get(0);
                // The profile identifier holds the platform order id that launchBillingFlow
                // attached. It is the only link from this store purchase back to the order saved
                // before checkout.
                String platformOrderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                OrderBaseInfo orderBaseInfo = SupplementManager.getInstance().findOrderByPlatformOrder(platformOrderId);
                // For a known order, the signed data, signature and token are stored on it and
                // saved before it goes to server verification.
                if (orderBaseInfo != null) {
                    Log.v(TAG, "onPurchasesUpdated orderBaseInfo != null");
                    orderBaseInfo.setSignedData(signedData);
                    orderBaseInfo.setSignature(signature);
                    orderBaseInfo.setPurchaseToken(purchaseToken);
                    SupplementManager.getInstance().updateOrder(orderBaseInfo);
                    AccountApi.verifyPayment(AppManager.getInstance().getCurrentActivity(), orderBaseInfo);

                } else {
                    // No saved order matches this platform order id, so a new record is built from
                    // the purchase alone, without product data, and added before verification.
                    Log.v(TAG, "onPurchasesUpdated orderBaseInfo == null");
                    OrderBaseInfo orderBaseInfoTemp = new OrderBaseInfo();
                    orderBaseInfoTemp.setPlatformOrder(platformOrderId);
                    orderBaseInfoTemp.setSignedData(signedData);
                    orderBaseInfoTemp.setSignature(signature);
                    orderBaseInfoTemp.setPurchaseToken(purchaseToken);

                    SupplementManager.getInstance().addNonNullOrder(orderBaseInfoTemp);
                    AccountApi.verifyPayment(AppManager.getInstance().getCurrentActivity(), orderBaseInfoTemp);

                }

                // The success toast runs inside the loop, so it appears once for each purchase in
                // the list.
                String success = AppManager.getInstance().getCurrentActivity().getString(ResourceUtil.getId(AppManager.getInstance().getCurrentActivity(), "string", "slmmrvd_recharge_success"));
                ToastUtil.show(AppManager.getInstance().getCurrentActivity(), success);
            }

        } else {

            // On any non-OK code, the saved order for the last payInApp call is found through
            // PaymentController.orderId and removed. OK with a null list skips all of this and
            // only reaches the final log.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                OrderBaseInfo orderBaseInfoTemp = SupplementManager.getInstance().findOrderByPlatformOrder(PaymentController.getInstance().orderId);
                SupplementManager.getInstance().removeOrder(orderBaseInfoTemp);
            }


            // Handle any other error codes.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // User cancellation shows a localized message. Other codes show "responseCode:"
                // plus the code, with ",msg:" and the debug message added only when that message
                // is non-empty.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    String canceled = AppManager.getInstance().getCurrentActivity().getString(ResourceUtil.getId(AppManager.getInstance().getCurrentActivity(), "string", "slmmrvd_recharge_cancel"));
                    ToastUtil.show(AppManager.getInstance().getCurrentActivity(), canceled);
                } else {
                    Log.v(TAG, "onPurchasesUpdated responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                    if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                        ToastUtil.show(AppManager.getInstance().getCurrentActivity(), "responseCode:" + billingResult.getResponseCode());
                    } else {
                        ToastUtil.show(AppManager.getInstance().getCurrentActivity(), "responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                    }
                }
            }
            Log.i(TAG, "0购买失败,responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());


        }

    }

    /**
     * Static pass-through to the private launchBillingFlow, so the product-details callback can
     * start checkout on the singleton.
     */
    public static void startBillingFlow(GoogleBillingHelper helper, Activity activity, OrderBaseInfo orderBaseInfo, SkuDetails skuDetails) {
        helper.launchBillingFlow(activity, orderBaseInfo, skuDetails);
    }


    //initGoogle
    public void initBilling(Activity activity) {
        Log.i(TAG, "InitBilling");
        // The first call builds the client with pending purchases enabled and this helper as
        // listener. Later calls reuse that client and only set the listener on the stored builder.
        if (billingClient == null) {
            billingClientBuilder = BillingClient.newBuilder(activity);
            billingClient = billingClientBuilder.setListener(this)
                    .enablePendingPurchases()
                    .build();
        } else {
            billingClientBuilder.setListener(this);
        }

        // Starts the connection when needed; its result arrives in onBillingSetupFinished.
        ensureConnected();
    }

    /**
     * 查询已购买的所有商品
     */
    public void queryInAppPurchases(Activity activity) {
        // Queries only in-app products, not subscriptions.
        queryPurchases(activity, BillingClient.SkuType.INAPP);
    }

    /**
     * 移除购买监听
     */
    public void clearListener(Activity activity) {

        // Clears the listener on the stored builder only; the activity argument is not used.
        if (billingClientBuilder != null)
            billingClientBuilder.setListener(null);

    }

    /**
     * 查询商品详情，调起支付。
     */
    public void queryInventory(Activity activity, OrderBaseInfo orderBaseInfo) {
        // An order with no product id has nothing to look up, so the method returns before any
        // query.
        if (orderBaseInfo == null || TextUtils.isEmpty(orderBaseInfo.getProductId())) {
            Log.i(TAG, "queryInventory mParamsTemp or productid null");
            return;
        }

        Log.i(TAG, "queryInventory productId=" + orderBaseInfo.getProductId());

        if (billingClient == null) {
            Log.i(TAG, "queryInventory mBillingClient null");
            // A missing client resets the pay state so the user can retry after billing is
            // initialized.
            PaymentController.getInstance().resetPayState();
            return;
        }

        // Requests details for the order's single product id as an in-app product.
        List<String> skuList = new ArrayList<>();
        skuList.add(orderBaseInfo.getProductId());
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // The loading dialog is hidden on every response, before the result is
                        // checked.
                        DialogManager.getInstance().hideLoading();
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            Log.i(TAG, "queryInventory onSkuDetailsResponse size=" + skuDetailsList.size());
                            if (skuDetailsList.size() > 0) {

                                // Each returned detail is saved on the order as SkuInfo JSON, and
                                // then checkout is launched. With one requested id this normally
                                // runs once.
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String productId = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    String productname = skuDetails.getTitle();
                                    // The price in micros becomes a string, so a price of 1.99 is
                                    // stored as "1990000".
                                    String currencyPrice = skuDetails.getPriceAmountMicros() + "";
                                    String currencyCode = skuDetails.getPriceCurrencyCode();


                                    SkuInfo skuInfo = new SkuInfo();

                                    skuInfo.setId(productId);
                                    skuInfo.setPrice(price);
                                    skuInfo.setTitle(productname);
                                    skuInfo.setPrice_amount(currencyPrice);
                                    skuInfo.setPrice_currency_code(currencyCode);

                                    orderBaseInfo.setProductData(JsonUtil.toJson(skuInfo).toString());
                                    SupplementManager.getInstance().updateOrder(orderBaseInfo);
                                    GoogleBillingHelper.startBillingFlow(GoogleBillingHelper.getInstance(), activity, orderBaseInfo, skuDetails);
                                }


                            } else {
                                // An OK response with an empty list means the product was not
                                // found; the pay state is reset and the code and message are
                                // shown.
                                PaymentController.getInstance().resetPayState();
                                ToastUtil.show(activity, "code=" + billingResult.getResponseCode() + "msg=" + billingResult.getDebugMessage());
                            }

                        } else {
                            Log.v(TAG, "onSkuDetailsResponse 查询失败+" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                            // A failed lookup resets the pay state and only logs, with no toast.
                            PaymentController.getInstance().resetPayState();
                        }
                    }
                });
    }

    /**
     * Attaches a hashed device id as the account identifier and the platform order id as the
     * profile identifier. The result of the launch is not checked here; the outcome arrives in
     * onPurchasesUpdated. It relies on billingClient being non-null, which queryInventory checks
     * before its callback can reach this method.
     */
    private void launchBillingFlow(Activity activity, OrderBaseInfo orderBaseInfo, SkuDetails skuDetails) {
        String hashedUserId = DeviceInfo.getHashedId(AppManager.getInstance().getApplication());
        String platformOrderId = orderBaseInfo.getPlatformOrder();
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(hashedUserId) // 混淆用户ID
                .setObfuscatedProfileId(platformOrderId) // 临时订单ID
                .build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Replays purchases the store still reports for skuType through the same match, store and
     * verify steps as onPurchasesUpdated. Any throwable raised while starting the query is caught
     * and dropped.
     */
    private void queryPurchases(Activity activity, final String skuType) {
        try {
            if (billingClient == null) {
                Log.v(TAG, "queryPurchases mBillingClient null");
                return;
            }

            // When not ready, this starts a connection and returns, so the caller must query again
            // once connected.
            if (!billingClient.isReady()) {
                ensureConnected();
                Log.v(TAG, "queryPurchases !mBillingClient.isReady()");
                return;
            }

            billingClient.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult queryPurchasesResult, List<Purchase> list) {
                    if (queryPurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list != null && !list.isEmpty()) {
                            // 处理所有已购买成功的订单。
                            for (Purchase purchase : list) {
                                String signedData = purchase.getOriginalJson();
                                String signature = purchase.getSignature();
                                String purchaseToken = purchase.getPurchaseToken();
                                String orderId = purchase.getOrderId();
                                String productid = purchase.getSkus().get(0);

                                // A purchase with an empty store order id is skipped before any
                                // order lookup.
                                if (TextUtils.isEmpty(orderId)) continue;

                                String platformOrderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();

                                Log.i(TAG, "queryPurchases temporderid =" + platformOrderId + " " + purchase.getSkus().get(0));

                                OrderBaseInfo orderBaseInfo = SupplementManager.getInstance().findOrderByPlatformOrder(platformOrderId);
                                // An existing order gets the purchase data and goes straight to
                                // verification; updateOrder is not called on this path.
                                if (orderBaseInfo != null) {
                                    orderBaseInfo.setSignedData(signedData);
                                    orderBaseInfo.setSignature(signature);
                                    orderBaseInfo.setPurchaseToken(purchaseToken);
                                    AccountApi.verifyPayment(AppManager.getInstance().getCurrentActivity(), orderBaseInfo);
                                } else {


                                    OrderBaseInfo orderBaseInfoTemp = new OrderBaseInfo();
                                    orderBaseInfoTemp.setPlatformOrder(platformOrderId);
                                    orderBaseInfoTemp.setSignedData(signedData);
                                    orderBaseInfoTemp.setSignature(signature);
                                    orderBaseInfoTemp.setPurchaseToken(purchaseToken);


                                    SupplementManager.getInstance().addNonNullOrder(orderBaseInfoTemp);
                                    AccountApi.verifyPayment(AppManager.getInstance().getCurrentActivity(), orderBaseInfoTemp);
                                }


                            }
                            Log.v(TAG, "queryPurchases purchaseList.size=" + list.size());
                        } else {
                            Log.v(TAG, "queryPurchases purchaseList.size 0");
                        }
                    } else {
                        Log.v(TAG, "queryPurchases purchasesResult null");
                    }

                }
            });


        } catch (Throwable throwable) {

        }

    }

    /**
     * 查询应用内商品的历史订单
     **/

    public boolean queryPurchaseHistoryAsync(PurchaseHistoryResponseListener listener) {

        // Returns false without starting a connection when the client is not ready. True means
        // only that the query was sent; the records arrive through the listener.
        if (!isReady()) {
            Log.v(TAG, "queryPurchaseHistoryAsyncInApp ！isReady()");
            return false;
        }
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, listener);

        return true;
    }

    /**
     * Consumes a purchase by its token so the in-app product can be bought again. When removeOrder
     * is true, the saved order with the same signature is removed first, even if the client is not
     * ready and no consume follows.
     */
    public void consume(OrderBaseInfo orderBaseInfo, boolean removeOrder) {

        if (removeOrder) {

            OrderBaseInfo orderBaseInfoTemp = SupplementManager.getInstance().findOrderBySignature(orderBaseInfo.getSignature());
            SupplementManager.getInstance().removeOrder(orderBaseInfoTemp);

        }

        if (!isReady()) {
            Log.v(TAG, "consume ！isReady()");
            return;
        }

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(orderBaseInfo.getPurchaseToken())
                        .build();

        Log.i(TAG, "consume  start isRemove=" + removeOrder);
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {

                // The consume result is only logged; a failure is not retried here.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.v(TAG, "consumeAsync  fail code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
                } else {

                    Log.v(TAG, "consumeAsync  success code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
                }
            }
        });

    }


}
