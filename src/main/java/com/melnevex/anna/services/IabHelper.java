/*
 * Drives each billing operation through a small set of flags: startSetup must succeed before
 * anything else, since checkSetupDone throws otherwise, and each asynchronous call then claims the
 * single slot with flagStartAsync and frees it with flagEndAsync just before its listener runs.
 * Setup, inventory and consume work is posted to a main-looper handler, so it runs after the
 * calling method returns. The inventory query chains queryPurchases and querySkuDetails into one
 * Inventory, and dispose sets a flag that the posted steps check before calling back.
 */
package com.melnevex.anna.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;

import billing.BillingStandIn;

/**
 * In-app billing helper: sets up billing, queries the owned items, runs a purchase and consumes a
 * purchase, each reporting to a listener on the main thread. Only one asynchronous operation may run
 * at a time; starting another throws IabAsyncInProgressException. A purchase ends when the activity
 * hands its activity result to handleActivityResult.
 * It talks to the device's billing service through billing.BillingStandIn.
 */
public class IabHelper {

    // Billing response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    // IabHelper's own error codes
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public static final String ITEM_TYPE_INAPP = "inapp";

    // Keys of the billing service's answers
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private boolean mDebugLog = false;
    private String mDebugTag = "IabHelper";

    private boolean mSetupDone = false;
    private boolean mDisposed = false;

    /**
     * Set by flagStartAsync and cleared by flagEndAsync; while it is true, every other
     * asynchronous call throws IabAsyncInProgressException. mAsyncOperation names the operation
     * holding the slot, for that exception's message.
     */
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";

    private Context mContext;
    /**
     * Bound to the main looper, so every posted step and listener call runs on the main thread,
     * after the method that posted it has returned.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // The request code and listener of the purchase in progress
    private int mRequestCode;
    /**
     * handleActivityResult matches incoming results against mRequestCode; mPurchaseListener is
     * cleared as soon as it has been handed a result, so each purchase calls its listener once.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * base64PublicKey is the app's licence key for checking purchase signatures on the device; this
     * helper does not check them: the backend does, when the purchase data and its signature are
     * claimed.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper does not hold the calling activity.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable, String tag) {
        mDebugLog = enable;
        mDebugTag = tag;
    }

    /**
     * Checks that in-app billing is supported; the listener gets the result on the main thread.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A second call after a successful setup throws; a failed setup leaves mSetupDone false,
        // so startSetup may be called again.
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        mHandler.post(() -> {
            // dispose may run between posting and this step; setup is then dropped and the
            // listener is never called.
            if (mDisposed) {
                return;
            }
            int response = BillingStandIn.isBillingSupported(mContext.getPackageName(), ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
            // Marked done before the listener runs, so the listener may start a purchase or query
            // at once.
            mSetupDone = true;
            logDebug("In-app billing version 3 supported for " + mContext.getPackageName());
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        });
    }

    /**
     * Releases the helper; no listener is called after this.
     */
    public void dispose() {
        logDebug("Disposing.");
        // With mSetupDone cleared, every later operation fails checkSetupDone; steps already
        // posted see mDisposed and skip their listeners.
        mSetupDone = false;
        mDisposed = true;
        mPurchaseListener = null;
    }

    /**
     * Opens the purchase screen for sku. Its result comes to act's onActivityResult with
     * requestCode, which must pass it to handleActivityResult; that calls listener. extraData is
     * the developer payload that the purchase keeps. If sku cannot be bought (e.g. response 7, it
     * is already owned), listener is called at once with that response and no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // Setup is checked before the slot is claimed, so a helper that is not ready throws
        // without leaving the slot taken.
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");

        logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
        // Stored before the purchase screen is launched, so the result that comes back can be
        // matched to this flow.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        int response = BillingStandIn.launchPurchase(act, requestCode, sku, ITEM_TYPE_INAPP, extraData);
        // On failure the slot and the stored listener are released first, so no later activity
        // result reaches this listener and the listener itself may start a new operation.
        if (response != BILLING_RESPONSE_RESULT_OK) {
            logError("Unable to buy item, Error response: " + response);
            flagEndAsync();
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
        }
    }

    /**
     * Ends the purchase flow with the purchase screen's activity result. Returns false if
     * requestCode is not that of the purchase flow (the result is not for this helper).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before anything else, so results for other request codes leave the purchase in
        // progress untouched.
        if (requestCode != mRequestCode) {
            return false;
        }
        checkSetupDone("handleActivityResult");
        // The slot is freed on every outcome below: cancelled, failed or parsed.
        flagEndAsync();

        // Copied to a local and cleared before any call, so a call back into the helper from the
        // listener starts clean.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        // Any result code but RESULT_OK, such as the user backing out, becomes
        // IABHELPER_USER_CANCELLED (-1005) without reading data.
        if (resultCode != Activity.RESULT_OK) {
            logDebug("Purchase canceled.");
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }

        // A missing response code counts as OK.
        int responseCode = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (responseCode != BILLING_RESPONSE_RESULT_OK) {
            logDebug("Result code was OK but in-app billing response was not OK: " + responseCode);
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
            return true;
        }

        // Purchase parses this JSON; unparsable data or a missing productId or purchaseToken
        // throws JSONException, which is reported as IABHELPER_BAD_RESPONSE (-1002).
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        Purchase purchase;
        try {
            purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
        } catch (JSONException e) {
            logError("Failed to parse purchase data.");
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        logDebug("Purchase successful: " + purchase.getSku());
        // Only this path hands the listener a non-null purchase.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    /**
     * Queries the owned items and their details; the listener gets the inventory (null on failure)
     * on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // Runs later on the main thread, so the billing calls in queryInventory also run there.
        mHandler.post(() -> {
            // Starts as success; an IabException swaps in its own code and message, for example
            // -1002 for unparsable JSON.
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            Inventory inventory = null;
            try {
                inventory = queryInventory();
            } catch (IabException e) {
                result = e.getResult();
            }
            // Ended before the listener runs, so the listener may start the next operation.
            flagEndAsync();
            // After dispose the query still runs, but its result is dropped.
            if (!mDisposed) {
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    /**
     * Consumes an owned purchase so that its product can be bought again; the listener gets the
     * result on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        mHandler.post(() -> {
            IabResult result;
            // The purchase is consumed by its token; the sku is used only in the messages.
            int response = BillingStandIn.consumePurchase(mContext.getPackageName(), purchase.getToken());
            if (response == BILLING_RESPONSE_RESULT_OK) {
                logDebug("Successfully consumed sku: " + purchase.getSku());
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            } else {
                logDebug("Error consuming sku " + purchase.getSku() + ". Response: " + response);
                result = new IabResult(response, "Error consuming sku " + purchase.getSku());
            }
            // Freed whatever the response, so a failed consume does not block later operations.
            flagEndAsync();
            if (!mDisposed) {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * Fills one Inventory in two steps, owned purchases first and then their details, because the
     * details query is built from the owned product ids; a non-OK code from either step, or a JSON
     * error, becomes an IabException.
     */
    private Inventory queryInventory() throws IabException {
        Inventory inventory = new Inventory();
        try {
            int response = queryPurchases(inventory);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            response = querySkuDetails(inventory);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying prices of items).");
            }
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /**
     * Adds the owned purchases from the billing bundle to inventory; when the bundle's response
     * code is not OK it returns that code and leaves inventory unchanged.
     */
    private int queryPurchases(Inventory inventory) throws JSONException {
        Bundle ownedItems = BillingStandIn.getPurchases(mContext.getPackageName(), ITEM_TYPE_INAPP);
        // Bundle.getInt returns 0, which equals BILLING_RESPONSE_RESULT_OK, when the key is
        // absent, so a bundle without RESPONSE_CODE counts as success.
        int response = ownedItems.getInt(RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
        // Data and signature lists are paired by index; a purchase whose JSON lacks productId or
        // purchaseToken throws JSONException and ends the whole query, which queryInventory turns
        // into -1002.
        for (int i = 0; i < purchaseDataList.size(); i++) {
            inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseDataList.get(i), signatureList.get(i)));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** Queries the details of the owned items. */
    private int querySkuDetails(Inventory inventory) throws JSONException {
        ArrayList<String> skus = inventory.getAllOwnedSkus();
        // With nothing owned there is nothing to look up, so the billing service is not asked and
        // the result is OK.
        if (skus.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle skuDetails = BillingStandIn.getSkuDetails(mContext.getPackageName(), ITEM_TYPE_INAPP, skus);
        int response = skuDetails.getInt(RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        // Each entry is one product's JSON, stored under its productId; a duplicate id replaces
        // the earlier details.
        for (String json : skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
            inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Throws IllegalStateException instead of returning, so callers need no check of their own; it
     * also logs the error.
     */
    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Throws if an operation already holds the slot and names both of them, for example when
     * consume is started during "refresh inventory".
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    private void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(mDebugTag, msg);
        }
    }

    private void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }

    /**
     * Thrown when an asynchronous operation is started while another one is still running.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Called once per startSetup, unless dispose comes first, with response 0 on success or the
     * billing service's code.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * info is non-null only when the result is a success.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    /**
     * purchase is the one passed to consumeAsync, handed back whether or not it was consumed.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
