/*
 * A short-lived activity that checks the running tasks for one of four of the app's activities as
 * base or top activity. Only when none is found does it start SplashActivity with FROM_NOTIF set,
 * in a new task excluded from recents. Either way it finishes at once.
 */
package com.cyriria.funnyvideos;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.List;

public class NotificationClass extends Activity {
    /**
     * Scans the running tasks and returns true at the first one whose base or top component string
     * equals, ignoring case, one of the four listed activities. It returns false when nothing
     * matches or the list is empty.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //Get running task informations
        List<ActivityManager.RunningTaskInfo> runningTasksInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);
        boolean isInForeground = false;
        // The app is considered running if one of its activities is the base or top activity of a running task
        for (int i = 0; i < runningTasksInfo.size(); i++) {
            if (runningTasksInfo.get(i).baseActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.SplashActivity}") || runningTasksInfo.get(i).baseActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.IndexActivity}") || runningTasksInfo.get(i).baseActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.WebviewActivity}") || runningTasksInfo.get(i).baseActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.AboutActivity}")) {
                isInForeground = true;
                break;
            } else if (runningTasksInfo.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.SplashActivity}") || runningTasksInfo.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.IndexActivity}") || runningTasksInfo.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.WebviewActivity}") || runningTasksInfo.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.AboutActivity}")) {
                isInForeground = true;
                break;
            }
        }
        return isInForeground;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Launch the app only when it is not already running
        if (!isAppInForeground()) {
            Intent i = new Intent(this, SplashActivity.class);
            i.putExtra("FROM_NOTIF", true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(i);
        }
        // Finishes in both branches, so this activity never stays on screen.
        finish();
    }
}
