/*
 * Parses a product-details JSON and keeps only its productId, which Inventory uses as the map key
 * for these details.
 */
package com.melnevex.anna.services;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the billing service reports them, keyed by its product id.
 */
public class SkuDetails {
    private String sku;

    /**
     * itemType is the billing item type ("inapp"); the JSON must hold productId.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        // Parsing happens in the constructor, so an invalid entry fails before it can reach an
        // inventory.
        JSONObject o = new JSONObject(jsonSkuDetails);
        this.sku = o.getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
