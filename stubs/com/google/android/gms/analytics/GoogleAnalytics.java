// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (the served
// library can't start here): makes Trackers, which record their hits in memory and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the tracker configuration in the given XML resource. */
    public Tracker newTracker(int configResId) {
        // Ignores the resource here; the library reads tracker settings from it.
        return new Tracker();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
