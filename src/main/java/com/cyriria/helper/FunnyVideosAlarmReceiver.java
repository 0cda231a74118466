/*
 * Posts a reminder notification on each broadcast unless the app appears to be running. onReceive
 * stores the Context first, and the other two methods read it from that field. isAppInForeground
 * scans the running tasks for four fixed activities of the app. If none match, showNotification
 * builds a notification that opens NotificationClass. NetworkUtil.REQUEST_CODE_SECOND is used both
 * as the PendingIntent request code and as the notification id, so a new reminder replaces the
 * earlier one.
 */
package com.cyriria.helper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyriria.funnyvideos.NetworkUtil;
import com.cyriria.funnyvideos.NotificationClass;
import com.cyriria.funnyvideos.R;

import java.util.List;

public class FunnyVideosAlarmReceiver extends BroadcastReceiver {

	/**
	 * Set only in onReceive, so both helper methods must run after that assignment.
	 */
	Context context;

	@SuppressLint("NewApi")
	public void showNotification() {
		// { THIS PART IS TO FIRE THE NOTIFICATION
		String notificationText = context.getResources().getString(R.string.app_name);

		Intent intent = new Intent(context, NotificationClass.class);
		// NEW_TASK is required to start an activity from a non-activity Context, and
		// EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent with the same request code and
		// replaces its extras.
		PendingIntent pIntent = PendingIntent.getActivity(context,
				NetworkUtil.REQUEST_CODE_SECOND, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Creating Notification
		Notification notification = null;
		// Notification.Builder.build() only exists from API 16, so older devices use the
		// constructor with setLatestEventInfo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(context)
					.setContentTitle("Check Daily Updated Funny Videos Now")
					.setContentText(notificationText)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentIntent(pIntent).setAutoCancel(true).build();

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Reusing the same id replaces any earlier notification instead of stacking a new one.
			notificationManager.notify(
					NetworkUtil.REQUEST_CODE_SECOND, notification);
		} else {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			notification = new Notification(R.drawable.ic_launcher,
					"Check Daily Updated Funny Videos Now",
					System.currentTimeMillis());

			notification.setLatestEventInfo(context,
					"Check Daily Updated Funny Videos Now",
					notificationText, pIntent);

			// The bitwise OR adds auto-cancel without clearing other flags, which matches
			// setAutoCancel(true) in the newer branch.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			nm.notify(NetworkUtil.REQUEST_CODE_SECOND, notification);
		}

	}
	
	
	public boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every task. From API 21 this call is deprecated and returns
		// only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		boolean isInForeground = false;
		for (int i = 0; i < taskInfo.size(); i++) {
			// The ComponentName strings are compared case-insensitively, and any task whose base
			// activity is one of the four counts as a match.
			if ((taskInfo.get(i).baseActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.SplashActivity}"))
					|| (taskInfo.get(i).baseActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.IndexActivity}"))
					|| (taskInfo.get(i).baseActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.WebviewActivity}"))
					|| (taskInfo.get(i).baseActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.AboutActivity}"))) {
				isInForeground = true;
				break;
			} else if ((taskInfo
					.get(i)
					.topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.SplashActivity}"))
					|| (taskInfo
							.get(i)
							.topActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.IndexActivity}"))
					|| (taskInfo
							.get(i)
							.topActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.WebviewActivity}"))
					|| (taskInfo
							.get(i)
							.topActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.cyriria.funnyvideos/com.cyriria.funnyvideos.AboutActivity}"))) {
				isInForeground = true;
				break;
			}

		}
		// An empty task list leaves this false, so a notification is shown.
		return isInForeground;

	}
	
	

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
				         
		if (!isAppInForeground()) {
			showNotification();
		}
	}

}
