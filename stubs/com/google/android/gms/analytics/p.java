package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's tracker (the SDK is not served): it logs each hit under the
 * tag "Analytics", with the screen name set at the time.
 */
public class p {
    private final String trackingId;
    private String screenName;

    p(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that the following hits carry. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit);
    }
}
