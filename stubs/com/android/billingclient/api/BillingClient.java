// Stand-in for Google Play Billing's BillingClient: connects at once, answers product details for
// the ids asked and every purchase flow unpaid (USER_CANCELED), unless a test armed the next flow as
// paid with payNextFlowForTest(). Paid purchases stay owned until consumed. Answers arrive on the
// main looper, like the real client's.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean payNextFlow;
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    /** Test hook: the next launchBillingFlow is paid instead of cancelled. */
    public static synchronized void payNextFlowForTest() {
        payNextFlow = true;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        // Each detail holds only id, type and title, so getPrice and getPriceCurrencyCode give
        // empty strings and getPriceAmountMicros gives 0, unlike real Play details.
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku)
                        .put("type", params.getSkuType()).put("title", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    /**
     * Neither this nor the queries check isReady; the real client answers SERVICE_DISCONNECTED
     * before setup has finished.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (payNextFlow) {
                payNextFlow = false;
                purchase = buy(params);
            }
        }
        List<Purchase> purchases = purchase == null ? null : List.of(purchase);
        BillingResult result = purchase == null ? new BillingResult(BillingResponseCode.USER_CANCELED, "") : ok();
        main.post(() -> {
            if (listener != null) listener.onPurchasesUpdated(result, purchases);
        });
        return ok();
    }

    private Purchase buy(BillingFlowParams params) {
        try {
            String json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", params.skuDetails.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.accountId)
                    .put("obfuscatedProfileId", params.profileId).toString();
            // The signature is a Base64 SHA-256 digest of the JSON, not Google Play's RSA
            // signature, so a check against the app's public key fails.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
            String signature = Base64.encodeToString(digest, Base64.NO_WRAP);
            history.add(new PurchaseHistoryRecord(json, signature));
            Purchase purchase = new Purchase(json, signature);
            owned.add(purchase);
            return purchase;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * skuType is ignored here and in queryPurchaseHistoryAsync; the real client filters by type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            list = new ArrayList<>(owned);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(ok(), list));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> list;
        synchronized (BillingClient.class) {
            list = new ArrayList<>(history);
        }
        main.post(() -> responseListener.onPurchaseHistoryResponse(ok(), list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        BillingResult result = removed ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        main.post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        /**
         * A null listener is accepted here, whereas the real build throws without one.
         */
        public BillingClient build() {
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }
}
