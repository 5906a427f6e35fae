/*
 * Two maps keyed by product id, filled only by IabHelper in this package: purchases first, then
 * the details for those ids. A later entry with the same id replaces the earlier one.
 */
package com.melnevex.anna.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases and product details found by IabHelper's inventory query, each by product id.
 */
public class Inventory {
    private Map<String, SkuDetails> skuMap = new HashMap<>();
    private Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    /** The details of sku, or null if they were not queried. */
    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    /** The owned purchase of sku, or null if sku is not owned. */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /**
     * Returns a new list copied from the keys, in HashMap order, so callers may change it without
     * touching the inventory.
     */
    ArrayList<String> getAllOwnedSkus() {
        return new ArrayList<>(purchaseMap.keySet());
    }

    void addSkuDetails(SkuDetails d) {
        skuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
