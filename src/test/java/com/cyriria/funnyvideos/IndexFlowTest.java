/*
 * Robolectric tests that walk the app as a user would: the launcher's splash, the category grid,
 * its share, more and about buttons, the banner and the disclaimer. Each test moves on with
 * TestApp, which starts whatever intent the previous screen asked for. It then checks intents,
 * views and analytics hits. The splash delay is passed by a real sleep, and the main looper's
 * clock by TestApp.idle.
 */
package com.cyriria.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 1 to 4, 10, 15 to 19: from the launcher through the grid, its controls and About. */
@RunWith(RobolectricTestRunner.class)
public class IndexFlowTest {

    /** Installs an app that views links of a scheme. */
    private static void handle(PackageManager packageManager, String scheme) {
        // Makes up a viewer, e.g. com.example.market/com.example.market.Viewer for the market
        // scheme. It answers default-category ACTION_VIEW links of that scheme, so package manager
        // lookups can resolve such links.
        ComponentName viewer = new ComponentName("com.example." + scheme, "com.example." + scheme + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(packageManager).addActivityIfNotPresent(viewer);
        shadowOf(packageManager).addIntentFilterForActivity(viewer, filter);
    }

    private static IndexActivity openIndex() throws InterruptedException {
        SplashActivity splash = TestApp.launch();
        // The splash's two-second delay plus 200 ms of margin pass in real time; idle(0) then runs
        // what the main looper has due.
        Thread.sleep(2200);
        TestApp.idle(0);
        return TestApp.next(splash);
    }

    @Test
    public void splashIgnoresBackThenOpensIndexAfterTwoSeconds() throws InterruptedException {
        SplashActivity splash = TestApp.launch();
        splash.onBackPressed();
        TestApp.idle(0);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Thread.sleep(2200);
        TestApp.idle(0);
        assertEquals(IndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRotatedDuringItsDelayOpensIndexOnce() throws InterruptedException {
        // recreate destroys the splash and builds a new instance, as a rotation does, while the
        // first instance's delay is still pending.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        Thread.sleep(2200);
        TestApp.idle(0);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The application's queue holds starts from both instances, so a second entry would mean
        // the delayed start ran for each.
        assertEquals(IndexActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void indexShowsCategoriesTracksItsScreenAndShowsTheBannerOnceLoaded() throws InterruptedException {
        IndexActivity index = openIndex();
        assertEquals("Funny Videos HD", ((TextView) index.findViewById(R.id.toolbar_title)).getText().toString());
        GridView grid = (GridView) index.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        View row = grid.getChildAt(1);
        assertEquals("Funny Babies", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.img_thumb);
        assertEquals(R.drawable.cat_babies, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // cd is the Measurement Protocol's screen name parameter, so this counts screen hits named
        // for the index.
        assertEquals(1, TestApp.hits("cd=Index Screen"));
        GlobalClass app = (GlobalClass) index.getApplication();
        assertSame(app.getTracker(TrackerType.APP_TRACKER), app.getTracker(TrackerType.APP_TRACKER));

        View banner = index.findViewById(R.id.adView);
        // The banner stays gone until AdRequest answers, 1000 ms after the load; idling that long
        // delivers onAdLoaded.
        assertEquals(View.GONE, banner.getVisibility());
        TestApp.idle(1000);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerRetriesEveryThreeSecondsWhileOffline() throws InterruptedException {
        TestApp.setOnline(false);
        IndexActivity index = openIndex();
        View banner = index.findViewById(R.id.adView);
        TestApp.idle(10000);
        assertEquals(View.GONE, banner.getVisibility());
        // Every attempt in these ten seconds fails offline and is logged under Ads with text
        // containing Network Error.
        assertTrue(TestApp.logged("Ads", "Network Error") > 0);

        TestApp.setOnline(true);
        // 3000 ms until the next retry plus 1000 ms for AdRequest's answer; a shorter idle could
        // end before the retried load reports.
        TestApp.idle(3000 + 1000);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void disclaimerShowsOnTheFirstLaunchOnly() throws InterruptedException {
        openIndex();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
        TextView text = (TextView) disclaimer.findViewById(R.id.tv_disclaimer);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.disclaimer), text.getText().toString());
        disclaimer.dismiss();

        // Only the recorded dialogs are cleared; preferences last for the whole test, so the
        // second launch knows the disclaimer was shown.
        ShadowAlertDialog.reset();
        openIndex();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gridItemOpensItsCategoryInTheWebView() throws InterruptedException {
        IndexActivity index = openIndex();
        GridView grid = (GridView) index.findViewById(R.id.gridView);
        // Position 2 is the third category, the same page that drawer row 3 opens in
        // WebviewFlowTest, since that list has a header at row 0.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        WebviewActivity web = TestApp.next(index);

        assertEquals("https://m.youtube.com/results?search_query=pranks", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Pranks", web.toolbarTitle.getText().toString());
        assertEquals(1, TestApp.hits("cd=Pranks"));
    }

    @Test
    public void shareAndMoreHandOnToOtherApps() throws InterruptedException {
        IndexActivity index = openIndex();
        index.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(NetworkUtil.SHARE_MESSAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(NetworkUtil.APP_NAME, share.getStringExtra(Intent.EXTRA_SUBJECT));

        index.findViewById(R.id.btn_more).performClick();
        Intent more = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void aboutTracksItsScreenAndRateFallsBackToTheWebStore() throws InterruptedException {
        IndexActivity index = openIndex();
        index.findViewById(R.id.btn_about).performClick();
        AboutActivity about = TestApp.next(index);
        assertEquals("About", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, TestApp.hits("cd=About Screen"));
        TestApp.idle(1000);
        assertEquals(View.VISIBLE, about.findViewById(R.id.adView).getVisibility());

        // With checkActivities on, Robolectric throws when no activity resolves an intent, so
        // which links open depends on the viewers that handle registers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(about.getPackageManager(), "http");
        // Only an http viewer exists here, so rate must end on the web store page. Once a market
        // viewer is added, the same click opens the market link instead.
        about.findViewById(R.id.btn_rate).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/apps/details"));

        handle(about.getPackageManager(), "market");
        about.findViewById(R.id.btn_rate).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("market://details"));
    }

    @Test
    public void aboutTakesTheS3LayoutOnItsScreenSizesOnly() {
        // Each pair is a qualifier and the logo height in dp the layout must give. 360x640 xhdpi
        // and 360x592 xxhdpi take 128, while 360x592 xhdpi and 480x800 xhdpi take 72, so density
        // as well as size decides.
        String[][] screens = {{"w360dp-h640dp-xhdpi", "128"}, {"w360dp-h592dp-xxhdpi", "128"},
                {"w360dp-h592dp-xhdpi", "72"}, {"w480dp-h800dp-xhdpi", "72"}};
        for (String[] screen : screens) {
            RuntimeEnvironment.setQualifiers(screen[0]);
            AboutActivity about = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
            View logo = about.findViewById(R.id.img_about);
            float density = about.getResources().getDisplayMetrics().density;
            // Expected pixels are dp times density, e.g. 128 × 3.0 = 384 on xxhdpi. The 0.5 px
            // delta allows for rounding, and the qualifier names the failing case.
            assertEquals(screen[0], Integer.parseInt(screen[1]) * density, logo.getLayoutParams().height, 0.5f);
        }
    }
}
