/*
 * Shows the about screen and picks one of two layouts from the display's pixel size. It sets the
 * toolbar title, hides the banner before attaching an AdManager to it, and sends a screen view to
 * the app's analytics tracker. The AdManager is paused and started along with the activity's pause
 * and resume. onClickRateUs opens the app's store listing.
 */
package com.cyriria.funnyvideos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.cyriria.helper.AdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutActivity extends AppCompatActivity {
    private AdManager adHelper;

    /**
     * Tries the market scheme first; if no app handles it, the catch opens the same listing over
     * http.
     */
    public void onClickRateUs(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyriria.funnyvideos")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cyriria.funnyvideos")));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();

        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The s3 layout is used for exactly 720x1280, or for width 1080 with any height up to
        // 1920. A 1080x2160 display therefore falls to the default layout.
        if ((width == 720 && height == 1280) || (width == 1080 && height <= 1920)) {
            setContentView(R.layout.activity_about_s3);
        } else {
            setContentView(R.layout.activity_about);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            TextView txtTitle = (TextView) findViewById(R.id.toolbar_title);
            txtTitle.setText(getResources().getString(R.string.about));
        }
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adHelper = new AdManager(this, adView);
        Tracker t = ((GlobalClass) getApplication()).getTracker(TrackerType.APP_TRACKER);
        t.setScreenName("About Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adHelper is set in onCreate, which the lifecycle always runs before any pause or resume.
        this.adHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adHelper.start();
    }
}
