/*
 * Holds one purchase order as a mutable record: platform order id, product id and price,
 * serialized product and consumer data, the receipt parts (purchase token, signature, signed
 * data), and two int fields. OrderStore saves and reloads instances as Gson JSON, so the field
 * names serve as the stored keys, and renaming a field stops older saved values from loading into
 * it.
 */
package com.pribeza.jikguvadiwwk.cjahdOrderSyn;

import android.text.TextUtils;

public class OrderBaseInfo {
    /**
     * Every String field starts as "", so a fresh order can be compared with equals without null
     * checks; a field becomes null only if a setter is given null.
     */
    private String signedData = "";
    private String signature = "";
    private String purchaseToken = "";
    private String productData = "";
    private String consumerData = "";
    private String productId = "";
    private String platformOrder = "";
    private String developerPayload = "";
    private String productPrice = "";
    private int firstPay = 0;
    private int reportTime = 0;

    public String getConsumerData() {
        return consumerData;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Returns this so calls can be chained, as setSignature and setSignedData also allow; the
     * other setters return void.
     */
    public OrderBaseInfo setPlatformOrder(String platformOrder) {
        this.platformOrder = platformOrder;
        return this;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductData() {
        return productData;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public OrderBaseInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public OrderBaseInfo setSignedData(String signedData) {
        this.signedData = signedData;
        return this;
    }

    public String getSignature() {
        // Turns a null value back into "" and stores it, so SupplementManager can call equals on
        // the result directly.
        if (TextUtils.isEmpty(signature)) {
            signature = "";
        }
        return signature;
    }

    public String getSignedData() {
        if (TextUtils.isEmpty(signedData)) {
            signedData = "";
        }
        return signedData;
    }

    /**
     * Builds one log-style line from every field in a fixed order, including the purchase token,
     * signature and signed data.
     */
    public String describe() {
        return "firstPay=" + firstPay + " productId=" + productId + " reportTime=" + reportTime + " product_price=" + productPrice + " developer_payload=" + developerPayload + " platform_order=" + platformOrder + " product_data=" + productData + " consumer_data=" + consumerData + " purchaseToken=" + purchaseToken + " signature=" + signature + " signedData=" + signedData;
    }

    public void setConsumerData(String consumerData) {
        this.consumerData = consumerData;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public int getFirstPay() {
        return firstPay;
    }

    public String getPlatformOrder() {
        // Uses the same null-to-empty rule as getSignature; updateOrder relies on it when it calls
        // equals on a stored order's platform order.
        if (TextUtils.isEmpty(platformOrder)) {
            platformOrder = "";
        }
        return platformOrder;
    }

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getReportTime() {
        return reportTime;
    }

    public void setFirstPay(int firstPay) {
        this.firstPay = firstPay;
    }

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }

}
