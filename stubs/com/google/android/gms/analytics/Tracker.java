// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (the served library can't
// start here): records the hits it is given, with the current screen name, in memory and sends
// nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Ignored here, unlike the library.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * Does nothing here; the library reports uncaught exceptions once enabled.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
