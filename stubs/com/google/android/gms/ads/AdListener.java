package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (the SDK is not served): what a banner or an interstitial
 * reports back.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
