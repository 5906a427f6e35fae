/*
 * Static-only helper with no state.
 */
package com.melsario.kingdom;

import com.google.gson.Gson;

/**
 * Converts a Gson-mapped object into another class with the same JSON shape (for example a
 * response into its Parcelable model) by writing it to JSON and reading it back.
 */
public class SporeParcelUtils {

    public static <T> T toSpore(Object source, Class<T> type) {
        Gson gson = new Gson();
        // A new Gson is built on every call. Fields that the target class lacks are dropped, and
        // target fields with no JSON match keep their defaults.
        return gson.fromJson(gson.toJson(source), type);
    }
}
