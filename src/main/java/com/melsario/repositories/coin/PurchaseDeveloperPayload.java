/*
 * Data holder for a purchase developer payload: a numeric id, an email and a purchase UUID, each
 * with its JSON name.
 */
package com.melsario.repositories.coin;

import com.google.gson.annotations.SerializedName;

public class PurchaseDeveloperPayload {

    @SerializedName("melnevexNumericId")
    public int melnevexNumericId;

    @SerializedName("email")
    public String email;

    @SerializedName("purchaseUuid")
    public String purchaseUuid;
}
