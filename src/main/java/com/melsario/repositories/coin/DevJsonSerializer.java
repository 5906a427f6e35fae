/*
 * Gson serializer that writes a PurchaseDeveloperPayload as a JSON object holding its three
 * fields, with each value serialized through the context.
 */
package com.melsario.repositories.coin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DevJsonSerializer implements JsonSerializer<PurchaseDeveloperPayload> {
    @Override
    public JsonElement serialize(PurchaseDeveloperPayload src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject devPayload = new JsonObject();
        // These keys repeat the @SerializedName names on PurchaseDeveloperPayload, so renaming one
        // without the other gives two different JSON shapes.
        devPayload.add("melnevexNumericId", context.serialize(src.melnevexNumericId));
        devPayload.add("email", context.serialize(src.email));
        devPayload.add("purchaseUuid", context.serialize(src.purchaseUuid));
        return devPayload;
    }
}
