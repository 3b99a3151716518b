// Stand-in for Google Play Billing's PurchaseHistoryRecord: a past purchase's JSON and signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lacks the real record's getOriginalJson and getSkus.
 */
public class PurchaseHistoryRecord {

    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getSignature() {
        return signature;
    }
}
