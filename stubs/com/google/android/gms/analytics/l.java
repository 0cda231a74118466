package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event hit builder (the SDK is not served).
 */
public class l {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public l() {
        hit.put("type", "event");
    }

    /** Sets the category. */
    public l a(String category) {
        hit.put("category", category);
        return this;
    }

    /** Sets the action. */
    public l b(String action) {
        hit.put("action", action);
        return this;
    }

    /** Sets the label. */
    public l c(String label) {
        hit.put("label", label);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
