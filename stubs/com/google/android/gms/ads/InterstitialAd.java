/*
 * loadAd fixes the outcome at call time, then after the delay sets loaded and reports it; show
 * clears loaded before posting onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial (no ad server can be reached here). A load answers as
 * AdRequest describes; showing opens no screen, it uses the ad up and reports it closed at once.
 */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in serves every ad unit alike, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        final boolean served = AdRequest.isServed(context);
        AdRequest.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = served;
                AdRequest.report(listener, served);
            }
        }, AdRequest.ANSWER_DELAY_MS);
    }

    /** Shows the loaded ad. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
