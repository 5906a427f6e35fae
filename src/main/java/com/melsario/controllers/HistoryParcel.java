/*
 * Converts search history between a List of strings and its JSON form with Gson; the type token
 * keeps String as the element type in both directions.
 */
package com.melsario.controllers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class HistoryParcel {

    Gson gson = new Gson();

    public List<String> deserialize(String string) {
        Type listType = new TypeToken<List<String>>() {}.getType();
        // An empty string yields null, not an empty list.
        return new Gson().fromJson(string, listType);
    }

    public String serialize(List data) {
        Type listType = new TypeToken<List<String>>() {}.getType();
        String json = gson.toJson(data, listType);
        return json;
    }
}
