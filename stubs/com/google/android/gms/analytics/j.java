package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's entry point (the SDK is not served): hands out trackers that
 * log each hit they are sent instead of uploading it.
 */
public class j {
    /** The instance for a context. */
    public static j a(Context context) {
        return new j();
    }

    /** A tracker for a tracking id. */
    public p a(String trackingId) {
        return new p(trackingId);
    }
}
