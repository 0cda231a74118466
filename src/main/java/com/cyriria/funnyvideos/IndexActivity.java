/*
 * Runs the home screen: it fills a grid with categories from two parallel resource arrays and
 * opens WebviewActivity with the tapped position as INDEX. It also handles the about, more, share
 * and settings buttons. On create it shows a disclaimer on first launch and reports a screen view.
 * When the stored daily-notification flag is on, it also replaces the repeating 9 AM alarm that
 * broadcasts to FunnyVideosAlarmReceiver. The ad banner follows the pause and resume lifecycle.
 */
package com.cyriria.funnyvideos;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyriria.adapter.IndexGridAdapter;
import com.cyriria.helper.AdManager;
import com.cyriria.helper.FunnyVideosAlarmReceiver;
import com.cyriria.model.CategoryItem;
import com.cyriria.prefs.PrefsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;

public class IndexActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    AlertDialog dialog;
    AdManager adHelper;
    /**
     * Copy of the stored flag, loaded in onCreate; it decides which choice the settings dialog
     * preselects.
     */
    boolean dailyNotification = false;
    PrefsManager prefs;

    private void loadCategories() {
        String[] categories = getResources().getStringArray(R.array.index_cat_items);
        // Icons are read by the same index as the titles, so both arrays must list the categories
        // in the same order.
        TypedArray icons = getResources().obtainTypedArray(R.array.index_cat_icons);
        ArrayList items = new ArrayList();
        for (int i = 0; i < categories.length; i++) {
            // An entry that is not a resource yields -1, which the grid adapter later passes to
            // setImageResource.
            items.add(new CategoryItem(icons.getResourceId(i, -1), categories[i]));
        }
        // A TypedArray must be recycled after use; all ids are read before this point.
        icons.recycle();
        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new IndexGridAdapter(this, items));
        gridView.setOnItemClickListener(this);
    }

    private void showDisclaimer() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_scroll_textview, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Disclaimer");
        dialogBuilder.setView(promptView);
        // A null listener means OK simply dismisses the dialog.
        dialogBuilder.setPositiveButton("OK", null);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    public void showNotificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the dialog title
        builder.setTitle("Daily Video Notification");
        // Specify the list array, the item selected by default,
        // and the listener through which to receive callbacks when items are selected
        String[] items = {"ON", "OFF"};
        // Not cancelable, so the dialog closes only through Ok or Cancel.
        builder.setCancelable(false);
        // Preselects index 0 (ON) when dailyNotification is true, and 1 (OFF) otherwise.
        builder.setSingleChoiceItems(items, !dailyNotification ? 1 : 0, new SettingChoiceListener(this));
        builder.setPositiveButton("Ok", new NotificationToggleListener(this));
        builder.setNegativeButton("Cancel", new SettingCancelListener(this));
        dialog = builder.create();
        dialog.show();
    }

    public Calendar nextNotificationTime() {
        Calendar time = Calendar.getInstance();
        // HOUR is the 12-hour field, so setting AM_PM below pins the time to 9 AM rather than 9
        // PM.
        time.set(Calendar.HOUR, 9);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.set(Calendar.AM_PM, Calendar.AM);
        // Once 9:00 AM has passed, add one day: at 10:30 this gives 9:00 tomorrow, while at 8:00 it
        // stays today.
        if (System.currentTimeMillis() > time.getTimeInMillis()) {
            // Adds a fixed 24 hours in milliseconds to the instant.
            time.setTimeInMillis(AlarmManager.INTERVAL_DAY + time.getTimeInMillis());
        }
        return time;
    }

    public void scheduleDailyAlarm() {
        Calendar nextTime = nextNotificationTime();
        // Retrieve a PendingIntent that will perform a broadcast
        Intent alarmIntent = new Intent(this, FunnyVideosAlarmReceiver.class);
        // Uses the same intent and request code as cancelDailyAlarm, so both resolve to one
        // PendingIntent and the cancel finds the alarm set here.
        PendingIntent pending = PendingIntent.getBroadcast(this, NetworkUtil.REQUEST_CODE_FIRST, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time even while the device sleeps, and the alarm then
        // repeats every INTERVAL_DAY.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    public void cancelDailyAlarm() {
        Intent alarmIntent = new Intent(this, FunnyVideosAlarmReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(this, NetworkUtil.REQUEST_CODE_FIRST, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pending);
        // Cancels the PendingIntent token itself as well as the alarm that uses it.
        pending.cancel();
    }

    public void onAboutClick(View v) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            TextView txtTitle = (TextView) findViewById(R.id.toolbar_title);
            txtTitle.setText(getResources().getString(R.string.app_name));
        }
        loadCategories();
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adHelper = new AdManager(this, adView);
        Tracker t = ((GlobalClass) getApplication()).getTracker(TrackerType.APP_TRACKER);
        t.setScreenName("Index Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        prefs = new PrefsManager(this);
        dailyNotification = prefs.isDailyNotification();
        // The flag is written before the dialog shows, so the disclaimer appears only once, even
        // if the user leaves without pressing OK.
        if (!prefs.isShown()) {
            prefs.markShown();
            showDisclaimer();
        }
        // Cancelling before scheduling resets the alarm to the next 9 AM on each launch while the
        // flag is on.
        if (dailyNotification) {
            cancelDailyAlarm();
            scheduleDailyAlarm();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, WebviewActivity.class);
        // The grid position is passed as INDEX; SplashActivity passes 0 the same way when it is
        // opened from a notification.
        intent.putExtra("INDEX", position);
        startActivity(intent);
    }

    public void onMoreClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Five+Logix")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        adHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.start();
    }

    public void onSettingsClick(View v) {
        showNotificationDialog();
    }

    public void onShareClick(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, NetworkUtil.APP_NAME);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, NetworkUtil.SHARE_MESSAGE);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
