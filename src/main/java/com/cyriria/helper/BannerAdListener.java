/*
 * Connects the banner's ad callbacks to AdManager by reading its bannerView and getErrorMessage.
 * Nothing here hides the banner again after a later failure.
 */
package com.cyriria.helper;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The banner starts hidden and shows once an ad has loaded; a failed load is only logged.
 */
class BannerAdListener extends AdListener {
	final AdManager adManager;

	BannerAdListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onAdLoaded() {
		this.adManager.bannerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.e("Ads", "Banner: " + this.adManager.getErrorMessage(errorCode));
	}
}
