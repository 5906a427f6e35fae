/*
 * Request body whose four nullable properties Gson maps to JSON keys of the same names; every
 * property starts as null.
 */
package com.melsario.kingdom.model

import com.google.gson.annotations.SerializedName

class ClaimBody {

    @SerializedName("inAppDataSignature")
    var inAppDataSignature: String? = null

    @SerializedName("inAppPurchaseData")
    var inAppPurchaseData: String? = null

    @SerializedName("billingSdkVersion")
    var billingSdkVersion: Long? =  null

    @SerializedName("comment")
    var comment: Comment? = null

}
