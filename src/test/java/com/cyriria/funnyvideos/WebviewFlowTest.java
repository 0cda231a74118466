/*
 * Robolectric tests for WebviewActivity: its drawer, the error view that replaces the page, the
 * order in which Back undoes things, fullscreen video and interstitial timing. Robolectric's
 * WebView loads nothing, so tests call the activity's WebViewClient and WebChromeClient themselves
 * and read URLs and back calls from its shadow. Ad timers run on the main looper, where AdRequest
 * answers each load 1000 ms later.
 */
package com.cyriria.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5 to 9: the web view's drawer, error view, Back, fullscreen video and interstitial loop. */
@RunWith(RobolectricTestRunner.class)
public class WebviewFlowTest {

    /** What IndexActivity sends for grid item index. */
    private static ActivityController<WebviewActivity> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        return Robolectric.buildActivity(WebviewActivity.class, intent.putExtra("INDEX", index)).setup();
    }

    private static void pressBack(WebviewActivity web) {
        // Down then up, as a real key press arrives, so the activity sees a complete Back press.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle(0);
    }

    private static void pageFinished(WebviewActivity web) {
        // Reports the current page as finished, since the WebView here never finishes anything
        // itself.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.currentUrl);
    }

    private static int imageOf(WebviewActivity web) {
        return shadowOf(((ImageView) web.findViewById(R.id.img_error)).getDrawable()).getCreatedFromResId();
    }

    private static MenuItem refreshItem(WebviewActivity web) {
        // Runs pending work first so a menu change the activity posted is in place; null means
        // refresh is not shown.
        TestApp.idle(0);
        return web.toolbar.getMenu().findItem(R.id.action_refresh);
    }

    @Test
    public void navButtonOpensTheDrawerAndARowLoadsItsPage() {
        WebviewActivity web = open(0).get();
        // Seven rows: a header at 0, then one row per grid category, so the six categories are
        // rows 1 to 6.
        assertEquals(7, web.drawerList.getAdapter().getCount());
        View header = web.drawerList.getAdapter().getView(0, null, web.drawerList);
        assertEquals(View.VISIBLE, header.findViewById(R.id.row_app_info).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.row_simple).getVisibility());

        // The navigation button is an ImageButton child of the toolbar, so clicking every
        // ImageButton presses it.
        for (int i = 0; i < web.toolbar.getChildCount(); i++) {
            if (web.toolbar.getChildAt(i) instanceof ImageButton) {
                web.toolbar.getChildAt(i).performClick();
            }
        }
        TestApp.settle(web.drawerLayout);
        assertTrue(web.drawerLayout.isDrawerOpen(web.drawerList));
        assertTrue(web.drawerOpen);

        web.drawerList.performItemClick(null, 3, 3);
        TestApp.settle(web.drawerLayout);
        assertEquals("https://m.youtube.com/results?search_query=pranks", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Pranks", web.toolbarTitle.getText().toString());
        assertFalse(web.drawerLayout.isDrawerOpen(web.drawerList));
        assertFalse(web.drawerOpen);

        // The header row leaves the check on row 3.
        web.drawerList.performItemClick(null, 0, 0);
        assertEquals(3, web.drawerList.getCheckedItemPosition());
    }

    @Test
    public void offlineAndPageErrorsShowTheErrorViewAndRefreshRecovers() {
        TestApp.setOnline(false);
        WebviewActivity web = open(1).get();
        View errorView = web.findViewById(R.id.layout_network);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        assertEquals(web.getString(R.string.no_network), ((TextView) web.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(R.drawable.ic_wifi, imageOf(web));
        assertNull(shadowOf(web.webView).getLastLoadedUrl());

        TestApp.setOnline(true);
        // Kept to show that refresh starts a new interstitial load as well as reloading the page.
        InterstitialAd before = web.adHelper.interstitialAd;
        web.toolbar.getMenu().performIdentifierAction(refreshItem(web).getItemId(), 0);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals("https://m.youtube.com/results?search_query=funny+babies", shadowOf(web.webView).getLastLoadedUrl());
        assertNotSame(before, web.adHelper.interstitialAd);
        assertNull(refreshItem(web));

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. A load error shows went_wrong with the face
        // image, unlike offline's no_network with the wifi image, and it brings refresh back.
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "host lookup", web.currentUrl);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(web.getString(R.string.went_wrong), ((TextView) web.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(R.drawable.ic_face, imageOf(web));
        assertNotNull(refreshItem(web));
    }

    @Test
    public void backClosesDrawerThenVideoThenGoesBackInHistoryThenCloses() {
        WebviewActivity web = open(0).get();
        pageFinished(web);
        web.drawerLayout.openDrawer(web.drawerList);
        TestApp.settle(web.drawerLayout);
        pressBack(web);
        TestApp.settle(web.drawerLayout);
        assertFalse(web.drawerLayout.isDrawerOpen(web.drawerList));

        // Once the drawer is shut, Back next ends the fullscreen view.
        shadowOf(web.webView).getWebChromeClient().onShowCustomView(new View(web), () -> { });
        pressBack(web);
        assertFalse(web.isCustomViewShowing());

        // With history, Back goes back inside the WebView and the activity stays; without it, the
        // activity finishes.
        shadowOf(web.webView).setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadowOf(web.webView).setCanGoBack(false);
        pressBack(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void backFromANotificationOpensTheIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("FROM_NOTIF", true);
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        pressBack(web);
        assertEquals(IndexActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void fullscreenVideoTakesOverUntilHiddenOrStopped() {
        ActivityController<WebviewActivity> controller = open(0);
        WebviewActivity web = controller.get();
        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        // The loading view is made once and then reused.
        assertSame(chrome.getVideoLoadingProgressView(), chrome.getVideoLoadingProgressView());
        View video = new View(web);
        boolean[] hidden = new boolean[2];
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, web.webView.getVisibility());
        assertSame(video, web.customViewContainer.getChildAt(0));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, web.drawerLayout.getDrawerLockMode(web.drawerList));
        assertFalse(web.drawerToggle.isDrawerIndicatorEnabled());

        // A second fullscreen request while one shows is refused: its callback fires at once, and
        // the first view stays.
        chrome.onShowCustomView(new View(web), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertSame(video, web.customView);

        // Stopping ends fullscreen as hiding would: the first callback fires, and the page,
        // container and drawer come back.
        controller.pause().stop();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(View.GONE, web.customViewContainer.getVisibility());
        assertEquals(0, web.customViewContainer.getChildCount());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, web.drawerLayout.getDrawerLockMode(web.drawerList));
        assertTrue(web.drawerToggle.isDrawerIndicatorEnabled());
    }

    @Test
    public void interstitialsBackOffFromTenSecondsToFiveMinutes() {
        ActivityController<WebviewActivity> controller = open(0);
        WebviewActivity web = controller.get();
        // After the first ad at 10 s, each showing adds 60 s to the wait, capped at 300 s: 60,
        // 120, 180, 240, 300, 300.
        int[] backOff = {60000, 120000, 180000, 240000, 300000, 300000};
        int wait = 10000;
        for (int expected : backOff) {
            // 500 ms before the due time, the ad has long been loaded and the delay is unchanged;
            // at the due time the ad shows and the delay grows.
            TestApp.idle(wait - 500);
            assertEquals(wait, web.adDelayCurrent);
            InterstitialAd shown = web.adHelper.interstitialAd;
            assertTrue(shown.isLoaded());
            TestApp.idle(500);
            assertEquals(expected, web.adDelayCurrent);
            TestApp.idle(1000);
            assertNotSame(shown, web.adHelper.interstitialAd);
            // The next wait counts from resume: idle(wait - 500) after this shows nothing yet,
            // though 1.5 s have passed since the showing.
            controller.pause().resume();
            wait = expected;
        }
        controller.pause();
        // While paused for ten minutes no ad shows, so the delay stays at 300,000 and the loaded
        // ad keeps waiting.
        TestApp.idle(600000);
        assertEquals(300000, web.adDelayCurrent);
        assertTrue(web.adHelper.interstitialAd.isLoaded());
    }

    @Test
    public void missesRetryEveryTenSecondsAndReloadOnEveryThirdAndWaitDuringVideo() {
        TestApp.setOnline(false);
        WebviewActivity web = open(0).get();
        InterstitialAd first = web.adHelper.interstitialAd;
        // Offline, each load fails and a retry comes every 10 s. After 20 s two misses are counted
        // and the same ad object is kept.
        TestApp.idle(10000);
        TestApp.idle(10000);
        assertEquals(2, web.retryCount);
        assertSame(first, web.adHelper.interstitialAd);
        // The third miss resets the count and makes a new InterstitialAd.
        TestApp.idle(10000);
        assertEquals(0, web.retryCount);
        assertNotSame(first, web.adHelper.interstitialAd);

        shadowOf(web.webView).getWebChromeClient().onShowCustomView(new View(web), () -> { });
        // While fullscreen video shows, a minute passes with no miss counted; within 5 s of it
        // closing, misses count again.
        TestApp.idle(60000);
        assertEquals(0, web.retryCount);
        web.hideCustomView();
        TestApp.idle(5000);
        assertEquals(1, web.retryCount);
    }
}
