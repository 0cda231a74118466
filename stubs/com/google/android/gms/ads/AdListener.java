package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (no ad server can be reached here): what a banner or an
 * interstitial reports back.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
