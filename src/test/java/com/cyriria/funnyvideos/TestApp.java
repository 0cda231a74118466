/*
 * Drives activities through Robolectric from the intents the app itself builds, so a test can
 * follow one screen to the next. It also moves the main looper's clock, fakes the mobile network
 * and counts log lines. All helpers are static, and no state is kept between calls.
 */
package com.cyriria.funnyvideos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** Starts screens the way the system does and plays the clock, the network and the frames. */
final class TestApp {
    private TestApp() {
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        // A phone grants these at install. Analytics then logs each hit it would send, and sends none.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
        try {
            // Loads the class the intent's component names. An intent without a component throws,
            // and an unknown class fails the test as an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts what the launcher starts. */
    static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest; the caller's cast holds only if it
        // names SplashActivity.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the screen that a screen asked for. */
    static <T extends Activity> T next(Activity from) {
        // Takes the oldest intent that from started and no one has read yet; if there is none,
        // start gets null and throws.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** How many log lines under tag contain text. */
    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /** How many hits analytics has handed over that contain text, waiting up to 2 s for the first. */
    static int hits(String text) throws InterruptedException {
        // Sleeps in real time, because the hits are logged without the main looper being idled.
        for (int wait = 0; wait < 100 && logged("GAv4", text) == 0; wait++) {
            Thread.sleep(20);
        }
        return logged("GAv4", text);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Plays the frames that run a drawer's slide. */
    static void settle(DrawerLayout drawerLayout) {
        // Sixty 16 ms frames, about a second; the drawer moves in computeScroll, which is called
        // by hand here since nothing draws.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawerLayout.computeScroll();
        }
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, online);
        // Mobile is the only network. Offline leaves no active network, which AdRequest.isServed
        // reads as no connection.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(manager).setActiveNetworkInfo(online ? info : null);
    }
}
