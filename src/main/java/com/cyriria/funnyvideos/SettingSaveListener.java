package com.cyriria.funnyvideos;

import android.content.DialogInterface;

/**
 * Restores dailyWallpaper from prefs, discarding an unsaved choice.
 */
class SettingSaveListener implements DialogInterface.OnClickListener {
    final IndexActivity activity;

    SettingSaveListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dailyWallpaper = this.activity.prefs.isDailyWallpaper();
    }
}
