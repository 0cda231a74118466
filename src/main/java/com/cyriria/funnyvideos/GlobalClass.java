/*
 * Application subclass that creates analytics trackers lazily, one per TrackerType, and caches
 * them for later callers.
 */
package com.cyriria.funnyvideos;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GlobalClass extends Application {
    public static int launchCount = 0;
    HashMap trackers = new HashMap();

    /**
     * Synchronized so that concurrent first calls build only one tracker per type. Any type other
     * than APP_TRACKER caches and returns null.
     */
    synchronized Tracker getTracker(TrackerType type) {
        if (!trackers.containsKey(type)) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
            Tracker t = null;

            if (type == TrackerType.APP_TRACKER) {
                t = ga.newTracker("UA-XXXXXXXX-X");
            }
            trackers.put(type, t);
        }
        return (Tracker) trackers.get(type);
    }
}
