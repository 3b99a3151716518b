/*
 * Flat product record whose fields hold prices and codes as strings, filled only through setters.
 */
package com.branefen.core.entity;

/**
 * Store product details, kept as an order's product data (JSON through Gson, field names as keys).
 */
public class SkuInfo {
    private String id;
    private String price;
    private String title;
    /**
     * The underscored names are also the JSON keys, so renaming a field changes the key stored
     * with the order.
     */
    private String price_amount;
    private String price_currency_code;

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }
}
