/*
 * Runs as the activity's repeating interstitial loop. While fullscreen video shows it waits; when
 * an ad is loaded it shows it and lengthens the next delay; otherwise it counts misses and
 * retries. It reads and writes the activity's handler, counters and delay fields. After showing an
 * ad it does not post itself again; WebviewActivity.onResume posts it with adDelayCurrent.
 */
package com.cyriria.funnyvideos;

class AdRetryTask implements Runnable {
    final WebviewActivity activity;

    AdRetryTask(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void run() {
        // Clears any pending copy so at most one run stays queued.
        this.activity.handler.removeCallbacks(this.activity.adRunnable);
        if (this.activity.isCustomViewShowing()) {
            this.activity.handler.postDelayed(this.activity.adRunnable, this.activity.customDelay);
            return;
        }
        if (this.activity.adHelper.interstitialAd.isLoaded()) {
            this.activity.adHelper.showInterstitial();
            this.activity.retryCount = 0;
            // Example with min 10000, step 60000 and max 300000: 10000 becomes 60000, then 120000,
            // 180000, 240000, 300000, and then stays at 300000.
            if (this.activity.adDelayCurrent <= this.activity.adDelayMin) {
                this.activity.adDelayCurrent = this.activity.adDelayStep;
            } else if (this.activity.adDelayCurrent < this.activity.adDelayMax) {
                this.activity.adDelayCurrent = this.activity.adDelayCurrent + this.activity.adDelayStep;
            } else if (this.activity.adDelayCurrent >= this.activity.adDelayMax) {
                this.activity.adDelayCurrent = this.activity.adDelayMax;
            }
        } else {
            this.activity.retryCount++;
            // Counts 1, 2, 3: every third miss in a row reloads the ad and resets the count. Each
            // miss retries after retryDelay.
            if (this.activity.retryCount > 2) {
                this.activity.retryCount = 0;
                this.activity.adHelper.loadInterstitial(this.activity.getString(R.string.admob_interstitial_id), false);
            }
            this.activity.handler.postDelayed(this.activity.adRunnable, this.activity.retryDelay);
        }
    }
}
