/*
 * Wraps one private preferences file that holds the disclaimer-shown flag and the
 * daily-notification flag.
 */
package com.cyriria.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    Context context;
    int mode = Context.MODE_PRIVATE;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("FunnyVideoPref", mode);
        // One editor is created per instance and reused by both setters.
        editor = preferences.edit();
    }

    public void markShown() {
        editor.putBoolean("is_shown", true);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void setDailyNotification(boolean isEnable) {
        editor.putBoolean("daily_wallpaper", isEnable);
        editor.commit();
    }

    public boolean isShown() {
        return preferences.getBoolean("is_shown", false);
    }

    public boolean isDailyNotification() {
        // Defaults to true, so on a fresh install IndexActivity schedules the daily alarm.
        return preferences.getBoolean("daily_wallpaper", true);
    }
}
