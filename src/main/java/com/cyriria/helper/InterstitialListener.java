/*
 * Interstitial callbacks for AdManager, made per load with a showOnLoad flag. A load calls back
 * into showInterstitial only when that flag is set, and a failure is only logged with AdManager's
 * error text. Closing the ad ends the flow through AdManager's listener.
 */
package com.cyriria.helper;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial as soon as it loads when showOnLoad is set; once the ad is closed, the
 * manager's listener gets onDone.
 */
class InterstitialListener extends AdListener {
	final AdManager adManager;
	final boolean showOnLoad;

	InterstitialListener(AdManager adManager, boolean showOnLoad) {
		this.adManager = adManager;
		this.showOnLoad = showOnLoad;
	}

	@Override
	public void onAdLoaded() {
		if (this.showOnLoad) {
			this.adManager.showInterstitial();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.e("interstitial Ad", this.adManager.getErrorMessage(errorCode));
	}

	@Override
	public void onAdClosed() {
		// The listener may be unset; closing the ad then notifies nobody.
		if (this.adManager.listener != null) {
			this.adManager.listener.onDone();
		}
	}
}
