/*
 * Runs AdManager.refreshAd once per run, so the retry can be posted with a delay.
 */
package com.cyriria.helper;

/**
 * AdManager's offline retry: tries the banner again, and refreshAd posts this again while still
 * offline.
 */
class RetryRunnable implements Runnable {
	final AdManager adManager;

	RetryRunnable(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void run() {
		this.adManager.refreshAd();
	}
}
