// Stand-in for Google Play Billing's Purchase: the purchase JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(json.optString("productId"));
        return skus;
    }

    /**
     * Never null, with an empty id when the JSON lacks one; the real method then returns null.
     */
    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(json.optString("obfuscatedProfileId"));
    }
}
