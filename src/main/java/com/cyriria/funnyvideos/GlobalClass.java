package com.cyriria.funnyvideos;

import android.app.Application;

import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.p;

import java.util.HashMap;

public class GlobalClass extends Application {
    public static int launchCount = 0;
    HashMap trackers = new HashMap();

    /**
     * Builds at most one tracker per type and caches it; types other than APP_TRACKER cache and
     * return null.
     */
    synchronized p getTracker(TrackerType type) {
        if (!trackers.containsKey(type)) {
            j ga = j.a(this);
            p t = null;

            if (type == TrackerType.APP_TRACKER) {
                t = ga.a("UA-XXXXXXXX-X");
            }
            trackers.put(type, t);
        }
        return (p) trackers.get(type);
    }
}
