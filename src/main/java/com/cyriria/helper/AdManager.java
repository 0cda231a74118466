/*
 * Shows a banner ad and an optional interstitial ad, and tracks whether the network is available
 * in isOnline. The constructor loads the banner once. refreshAd and start either act on the banner
 * or, when offline, post retryTask on handler after retryDelay. Both the banner and interstitial
 * listeners get this manager, and showInterstitial reports to the Callback set by setListener when
 * no ad is ready.
 */
package com.cyriria.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyriria.callback.Callback;
import com.cyriria.funnyvideos.NetworkUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	/**
	 * Delay in milliseconds for postDelayed, so 3000 means a retry three seconds later.
	 */
	int retryDelay = 3000;
	boolean isOnline = false;
	Callback listener = null;

	private Context context;
	AdView bannerView;
	public InterstitialAd interstitialAd;

	public AdManager(Context context, AdView adView) {
		this.context = context;
		this.bannerView = adView;

		// The listener is attached before the first loadAd, so callbacks from that load reach it.
		setupListener();
		bannerView.loadAd(new AdRequest.Builder().build());

		if (NetworkUtil.isNetworkAvailable(context)) {
			isOnline = true;
		} else {
			isOnline = false;
		}
	}

	/**
	 * Unknown codes map to an empty string rather than null.
	 */
	String getErrorMessage(int errCode) {
		String message = "";
		switch (errCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			message = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			message = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			message = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			message = "No fill";
			break;
		default:
			message = "";
			break;
		}
		return message;
	}

	final void refreshAd() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			isOnline = true;
			// Cancelling any queued retry here keeps a pending retryTask from starting a second
			// load after this one.
			handler.removeCallbacks(retryTask);
			AdRequest adRequest = new AdRequest.Builder().build();
			bannerView.loadAd(adRequest);
		} else {
			isOnline = false;
			// Removing before posting means at most one retry is ever queued, however often this
			// runs offline.
			handler.removeCallbacks(retryTask);
			handler.postDelayed(retryTask, retryDelay);
			return;
		}
	}

	/**
	 * Field initializers run before the constructor body, so the no-argument Handler binds to the
	 * constructing thread's Looper; that thread must have one.
	 */
	final Handler handler = new Handler();
	// Retries loading the banner after retryDelay while offline
	Runnable retryTask = new RetryRunnable(this);

	private void setupListener() {
		bannerView.setAdListener(new BannerAdListener(this));

	}

	public void start() {

		Log.e("Ads", "Starts");
		// Because of the short-circuit, a stored true skips the live network check.
		if (isOnline || NetworkUtil.isNetworkAvailable(context)) {
			bannerView.resume();
		} else {
			isOnline = false;
			handler.removeCallbacks(retryTask);
			handler.postDelayed(retryTask, retryDelay);
			return;
		}

	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	public void loadInterstitial(String interstitialID, boolean showOnLoad) {
		// Each call builds a new InterstitialAd, so the previous one is dropped.
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(interstitialID);

		AdRequest.Builder adRequest = new AdRequest.Builder();
		interstitialAd.loadAd(adRequest.build());

		interstitialAd.setAdListener(new InterstitialListener(this, showOnLoad));
	}

	public void showInterstitial() {
		// interstitialAd is only assigned in loadInterstitial, so that must run first.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.e("interstitial Ad", "No Ad");
			if (listener != null) {
				// With no ad ready, onDone lets the caller continue as if an ad had been shown.
				listener.onDone();
			}
		}
	}

	public void pause() {

		Log.e("Ads", "Pause");
		bannerView.pause();
	}

}
