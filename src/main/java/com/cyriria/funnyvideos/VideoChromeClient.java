/*
 * Handles fullscreen HTML5 video for the WebView. Showing a custom view hides the WebView, puts
 * the view in customViewContainer and locks the drawer. Hiding reverses each step and notifies
 * WebView through the saved callback. The activity's customView field marks fullscreen as active,
 * and the ad loop and back key read it.
 */
package com.cyriria.funnyvideos;

import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

class VideoChromeClient extends WebChromeClient {
    final WebviewActivity activity;
    private View progressView;

    VideoChromeClient(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once and reused for every video load.
        if (this.progressView == null) {
            this.progressView = LayoutInflater.from(this.activity).inflate(R.layout.video_progress, null);
        }
        return this.progressView;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // With no custom view showing this has no effect, so repeated hide calls, such as the one
        // from onStop, do nothing.
        if (this.activity.customView != null) {
            this.activity.webView.setVisibility(View.VISIBLE);
            this.activity.customViewContainer.setVisibility(View.GONE);
            this.activity.customView.setVisibility(View.GONE);
            this.activity.customViewContainer.removeView(this.activity.customView);
            // Notifies WebView that fullscreen ended before customView is cleared.
            this.activity.customViewCallback.onCustomViewHidden();
            this.activity.customView = null;
            this.activity.drawerToggle.setDrawerIndicatorEnabled(true);
            // Re-enables the drawer after fullscreen.
            this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; both overloads share one path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused at once by reporting it
        // hidden.
        if (this.activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.activity.customView = view;
        this.activity.webView.setVisibility(View.GONE);
        this.activity.customViewContainer.setVisibility(View.VISIBLE);
        this.activity.customViewContainer.addView(view);
        // Kept so onHideCustomView can notify WebView later.
        this.activity.customViewCallback = callback;
        this.activity.drawerToggle.setDrawerIndicatorEnabled(false);
        // Keeps the drawer shut during fullscreen video.
        this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
