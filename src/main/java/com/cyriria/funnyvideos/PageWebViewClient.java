/*
 * Keeps WebviewActivity's flags and panels in step with the WebView. Page start shows the progress
 * layout. Page finish shows the page and scrolls the drawer. A load error swaps in the error panel
 * and the refresh menu. It writes pageLoading, initialLoad, errorOccurred and offline, which the
 * activity's back key and menu code read.
 */
package com.cyriria.funnyvideos;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final WebviewActivity activity;

    PageWebViewClient(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The about:blank page loaded before each new link matches here. It closes the activity
        // only when there is no history and initialLoad, set by selectItem, is false.
        if (url.contains("blank")) {
            if (!(this.activity.webView.canGoBack() || this.activity.initialLoad)) {
                this.activity.finish();
            }
        }
        this.activity.pageLoading = false;
        this.activity.initialLoad = false;
        // errorOccurred stays true until selectItem clears it while offline, so a later finish
        // keeps the page hidden.
        if (!this.activity.errorOccurred) {
            this.activity.webView.setVisibility(View.VISIBLE);
        }
        // Example: last visible row 6 gives 5, and selectedIndex 7 gives 8 > 5, so the list
        // scrolls to row 8; otherwise it scrolls to the top. A value of -1, meaning no rows, falls
        // back to the item count.
        int lastVisibleItem = this.activity.drawerList.getLastVisiblePosition() - 1;
        if (lastVisibleItem < 0) {
            lastVisibleItem = this.activity.drawerItems.size();
        }
        int newSelectedIndex = this.activity.selectedIndex + 1;
        if (newSelectedIndex > lastVisibleItem) {
            this.activity.drawerList.setSelection(newSelectedIndex);
        } else {
            this.activity.drawerList.setSelection(0);
        }
        this.activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.webView.clearHistory();
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        this.activity.pageLoading = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.pageLoading = false;
        this.activity.errorOccurred = true;
        this.activity.offline = true;
        this.activity.webView.setVisibility(View.GONE);
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.errorText.setText(this.activity.errorMessage);
        this.activity.errorImage.setImageResource(R.drawable.ic_face);
        this.activity.networkLayout.setVisibility(View.VISIBLE);
        // Rebuilds the menu so onCreateOptionsMenu, now seeing offline, adds the refresh item.
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
