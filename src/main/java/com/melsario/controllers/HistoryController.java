/*
 * Keeps past search queries as one JSON string under a single key in a private SharedPreferences
 * file, with HistoryParcel converting between that string and a List. save appends a query only
 * when it is absent, get returns the stored list, and remove deletes one entry and rewrites the
 * string. Every call re-reads preferences, so no list is cached between calls.
 */
package com.melsario.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HistoryController {
    /**
     * Held weakly so the controller does not keep the Context alive; once it is collected, get()
     * returns null and every preference access throws NullPointerException.
     */
    private WeakReference<Context> mWeakReference;

    private HistoryParcel parcel;

    public HistoryController(Context context) {
        this.mWeakReference = new WeakReference<>(context);
        this.parcel = new HistoryParcel();
    }

    private SharedPreferences getSharedPref() {
        return mWeakReference.get()
                .getSharedPreferences("com.melsario:pref", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    private String getHistorySharedPref() {
        return getSharedPref().getString("com.melsario:pref:search_history", "");
    }

    public void save(String query) {
        String queryHistory = getHistorySharedPref();
        List<String> list;
        // Gson returns null for an empty string, so the first save starts a fresh list instead.
        if (queryHistory.equals("")) {
            list = new ArrayList<>();
        }else {
            list = parcel.deserialize(queryHistory);
        }

        // Example: with ["rock"] stored, save("jazz") writes ["rock","jazz"], while save("rock")
        // writes nothing.
        if (!list.contains(query)) {
            list.add(query);
            String string = parcel.serialize(list);
            flush(string);
        }
    }

    public List<String> get() {
        String queryHistory = getHistorySharedPref();
        // Returns null when no history is stored, because Gson yields null for an empty string.
        return parcel.deserialize(queryHistory);
    }

    public void remove(String query) {
        if (query == "") return;

        List<String> list = get();
        if (list == null || list.size() <= 0) return;

        // Removes only the first match; save never stores duplicates, so there is only one.
        list.remove(query);
        String string = parcel.serialize(list);

        flush(string);
    }
    
    private void flush(String list) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get already sees the new list.
        getSharedPref().edit()
                .putString("com.melsario:pref:search_history", list)
                .apply();
    }

    /**
     * Clears every key in this preferences file, not just the history key.
     */
    private void reset() {
        getSharedPref().edit().clear().apply();
    }
}
