/*
 * loadAd fixes the outcome at call time through AdRequest.isServed and reports it to the listener
 * after AdRequest.ANSWER_DELAY_MS.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's banner view (no ad server can be reached here). It shows no ad of its
 * own, only its layout's background; a load answers as AdRequest describes.
 */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean served = AdRequest.isServed(getContext());
        AdRequest.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest.report(listener, served);
            }
        }, AdRequest.ANSWER_DELAY_MS);
    }

    /** Pauses the banner; the stand-in has nothing running to pause. */
    public void pause() {
    }

    /** Resumes the banner; the stand-in has nothing running to resume. */
    public void resume() {
    }
}
