package com.cyriria.funnyvideos;

import android.content.DialogInterface;

/**
 * Only records the choice in dailyNotification: 0 enables it, and any other index disables it.
 * Nothing is stored here.
 */
class SettingChoiceListener implements DialogInterface.OnClickListener {
    final IndexActivity activity;

    SettingChoiceListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.dailyNotification = true;
        } else {
            this.activity.dailyNotification = false;
        }
    }
}
