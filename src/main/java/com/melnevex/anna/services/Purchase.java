/*
 * Parses one purchase JSON once, in the constructor, and keeps both the raw JSON and its
 * signature, so the unaltered text can be passed on with the signature that belongs to it.
 */
package com.melnevex.anna.services;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its original JSON (orderId, productId,
 * purchaseToken, ...) and the signature of that JSON.
 */
public class Purchase {
    private String orderId;
    private String sku;
    private String token;
    private String originalJson;
    private String signature;

    /**
     * itemType is the billing item type of the purchase ("inapp"); the JSON must hold productId and
     * purchaseToken, otherwise a JSONException is thrown.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        // optString tolerates a missing orderId, whereas productId and purchaseToken are read with
        // getString and throw JSONException when absent.
        this.orderId = o.optString("orderId");
        this.sku = o.getString("productId");
        this.token = o.getString("purchaseToken");
        // Stored as given; this class never checks it against the JSON.
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
