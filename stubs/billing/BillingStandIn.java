// Stand-in for Google Play's billing service (in-app billing v3) and its purchase screen, which can't
// be had here. It answers unpaid: billing is supported, no item is owned, and every purchase screen
// ends as cancelled by the user, so nothing is bought. Only a test's own call of payNextPurchase()
// makes the next purchase paid; that purchase is then owned until it is consumed. As with the real
// purchase screen, its result comes back on the main looper as an activity result (request code
// given by the caller) of the activity that started the purchase. Every purchase sold is kept, also
// once consumed, so that the backend stand-in can check a claim against it (sold).
package billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class BillingStandIn {

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;

    /** Whether the next purchase screen ends paid; only a test sets it, through payNextPurchase(). */
    private static boolean payNext;

    /** Owned (bought, not yet consumed) purchases by product id: [purchase JSON, signature]. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    /** Every purchase sold, consumed or not: purchase JSON to its signature. */
    private static final Map<String, String> sales = new LinkedHashMap<>();

    private static int orderCount;

    private BillingStandIn() {
    }

    /** For tests only: the next purchase screen ends paid instead of cancelled. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    public static int isBillingSupported(String packageName, String type) {
        // The packageName and type arguments are ignored, so every type counts as supported;
        // Google Play's service can answer with a non-OK code instead, for example for a type the
        // device does not support.
        return RESPONSE_OK;
    }

    /**
     * The owned purchases: RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST (product ids),
     * INAPP_PURCHASE_DATA_LIST (purchase JSON) and INAPP_DATA_SIGNATURE_LIST.
     */
    public static synchronized Bundle getPurchases(String packageName, String type) {
        // The type argument is ignored, so purchases of every type come back together and in one
        // bundle with no continuation token, whereas Google Play lists only the asked type and can
        // split a long list across calls.
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            items.add(entry.getKey());
            data.add(entry.getValue()[0]);
            signatures.add(entry.getValue()[1]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESPONSE_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** RESPONSE_CODE and DETAILS_LIST: one JSON object (productId, type) per asked product id. */
    public static Bundle getSkuDetails(String packageName, String type, ArrayList<String> skus) {
        // Every asked id gets an entry, known or not, holding only productId and type; Google Play
        // leaves out unknown ids and adds fields such as price, title and description.
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESPONSE_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /**
     * Opens the purchase screen for sku, unless it is already owned (RESPONSE_ITEM_ALREADY_OWNED, no
     * screen). The screen's result reaches activity.onActivityResult(requestCode, ...): unpaid,
     * Activity.RESULT_CANCELED with RESPONSE_CODE 1; paid, Activity.RESULT_OK with RESPONSE_CODE 0,
     * INAPP_PURCHASE_DATA (orderId, packageName, productId, purchaseTime, purchaseState,
     * developerPayload, purchaseToken) and INAPP_DATA_SIGNATURE.
     */
    public static synchronized int launchPurchase(Activity activity, int requestCode, String sku,
                                                  String type, String developerPayload) {
        // Only the product id is checked here; the type and packageName arguments play no part.
        if (owned.containsKey(sku)) {
            return RESPONSE_ITEM_ALREADY_OWNED;
        }
        boolean paid = payNext;
        payNext = false;

        Intent data = new Intent();
        int resultCode;
        if (paid) {
            String purchaseData;
            String token = UUID.randomUUID().toString();
            try {
                purchaseData = new JSONObject()
                        .put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", ++orderCount))
                        .put("packageName", activity.getPackageName())
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", developerPayload)
                        .put("purchaseToken", token)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // This is plain text built from the token, not the Base64 RSA signature Google Play
            // gives, so checking it against the app's public key fails; only sold() accepts it.
            String signature = "stand-in-signature:" + token;
            owned.put(sku, new String[]{purchaseData, signature});
            sales.put(purchaseData, signature);
            resultCode = Activity.RESULT_OK;
            data.putExtra("RESPONSE_CODE", RESPONSE_OK);
            data.putExtra("INAPP_PURCHASE_DATA", purchaseData);
            data.putExtra("INAPP_DATA_SIGNATURE", signature);
        } else {
            resultCode = Activity.RESULT_CANCELED;
            data.putExtra("RESPONSE_CODE", RESPONSE_USER_CANCELED);
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return RESPONSE_OK;
    }

    /** Whether this purchase JSON and signature are exactly those of a purchase that was sold. */
    public static synchronized boolean sold(String purchaseData, String signature) {
        return signature != null && signature.equals(sales.get(purchaseData));
    }

    /** Consumes the owned purchase with this token, so its product can be bought again. */
    public static synchronized int consumePurchase(String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            try {
                if (new JSONObject(entry.getValue()[0]).getString("purchaseToken").equals(purchaseToken)) {
                    owned.remove(entry.getKey());
                    return RESPONSE_OK;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return RESPONSE_ITEM_NOT_OWNED;
    }
}
