/*
 * Google Analytics helpers. sendView tags a tracker with a screen name and sends a screen-view
 * hit. getTracker fetches the application's default tracker with advertising-id collection and
 * exception reporting turned on. getEventBuilder assembles an event hit. getPageName maps a name
 * to the text of the app string resource with that name.
 */
package com.melsario;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.example.android.uamp.UAMPApplication;
import com.example.android.uamp.utils.LogHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SimpleTracker {

    private static final String TAG = "SimpleTracker";

    /**
     * The screen name stays set on the tracker, so later hits from it also carry this name.
     */
    private static void sendView(Tracker tracker, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private static Tracker getTracker(Activity activity)
    {
        Tracker analyticsTracker =  UAMPApplication.getAppContext().getDefaultTracker();

        analyticsTracker.enableAdvertisingIdCollection(true);
        analyticsTracker.enableExceptionReporting(true);

        return analyticsTracker;
    }

    /**
     * getIdentifier returns 0 when no string resource has that name, and getString(0) then throws;
     * the catch turns that into a null result. For example, itemName "home_title" resolves the
     * resource R.string.home_title.
     */
    public static String getPageName(Context context, String itemName){
        String name = null;
        try {
            LogHelper.v(TAG, "Getting page name for class: " + itemName);

            int nameId = context.getResources().getIdentifier(itemName, "string", context.getPackageName());

            LogHelper.v(TAG, "Getting page id: " + nameId);

            name = context.getString(nameId);
        }catch(Exception e){
            e.printStackTrace();
        }
        return name;
    }

    public static void startFragment (Fragment fragment) {
    }

    public static void startFragmentWithScreen(Fragment fragment, String screenName) {
    }

    public static void startActivity (Activity activity) {
    }

    public static void startActivityWithScreen(Activity activity, String screenName) {
    }

    /**
     * A null or empty label and a null value are left off, so the event then carries only its
     * category and action.
     */
    private static HitBuilders.EventBuilder getEventBuilder(String category, String action, String label, Long value) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(category, action);
        if (!TextUtils.isEmpty(label)) eventBuilder.setLabel(label);
        if (value != null) eventBuilder.setValue(value);
        return eventBuilder;
    }

    public static void setUserId(String userId) {
    }

    public static void sendEvent(Activity activity, String category, String action, String label, long value) {
    }
}
