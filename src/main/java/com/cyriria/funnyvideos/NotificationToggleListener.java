/*
 * Handles the confirm button of the daily-notification dialog. It acts on the flag that
 * SettingChoiceListener left in IndexActivity, comparing it with the stored preference.
 */
package com.cyriria.funnyvideos;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Writes dailyNotification to prefs and reschedules or cancels the daily alarm.
 */
class NotificationToggleListener implements DialogInterface.OnClickListener {
    final IndexActivity activity;

    NotificationToggleListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the choice equals the stored value, nothing is saved and no analytics event is
        // sent.
        if (this.activity.prefs.isDailyNotification() != this.activity.dailyNotification) {
            String action = "Off";
            this.activity.prefs.setDailyNotification(this.activity.dailyNotification);
            if (this.activity.dailyNotification) {
                action = "On";
                // Cancels first so any older alarm is cleared before the new one is set.
                this.activity.cancelDailyAlarm();
                this.activity.scheduleDailyAlarm();
            } else {
                this.activity.cancelDailyAlarm();
            }
            ((GlobalClass) this.activity.getApplication()).getTracker(TrackerType.APP_TRACKER).send(new HitBuilders.EventBuilder().setCategory("Messi Notification").setAction(action).setLabel("Daily Notification").build());
        }
    }
}
