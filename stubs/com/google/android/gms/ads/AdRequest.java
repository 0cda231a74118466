package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's request (no ad server can be reached here). It serves no real ad: a
 * load reports back on the main thread a moment later, as a network SDK does, and succeeds
 * whenever the device has a connection; offline it fails with ERROR_CODE_NETWORK_ERROR.
 */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    static final long ANSWER_DELAY_MS = 1000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean isServed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells the listener, if the ad has one by now, how its load went. */
    static void report(AdListener listener, boolean served) {
        if (listener == null) {
            return;
        }
        // Here offline is the only failure, always reported as ERROR_CODE_NETWORK_ERROR, and any
        // connection succeeds. The ads SDK can also fail online, for example with
        // ERROR_CODE_NO_FILL.
        if (served) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
