/*
 * Click handler for a settings dialog button. It copies the saved daily-notification preference
 * back into IndexActivity's dailyNotification field, so the field matches prefs again.
 */
package com.cyriria.funnyvideos;

import android.content.DialogInterface;

/**
 * Restores dailyNotification from prefs, discarding an unsaved choice.
 */
class SettingCancelListener implements DialogInterface.OnClickListener {
    final IndexActivity activity;

    SettingCancelListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dailyNotification = this.activity.prefs.isDailyNotification();
    }
}
