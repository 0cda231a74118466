package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's screen-view hit builder (the SDK is not served).
 */
public class n {
    /** Builds the hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("type", "screenview");
        return hit;
    }
}
