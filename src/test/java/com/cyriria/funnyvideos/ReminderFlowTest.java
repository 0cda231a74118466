/*
 * Robolectric tests for the daily reminder: the settings dialog that switches it, the time
 * IndexActivity picks, the repeating alarm each launch sets, and what the alarm's broadcast posts
 * and opens. IndexActivity is started directly, without the splash. Alarms, notifications and
 * running tasks are set and read through Robolectric's shadows of the system services.
 */
package com.cyriria.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyriria.helper.FunnyVideosAlarmReceiver;
import com.cyriria.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 11 to 14: the reminder setting, the daily alarm, its notification and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private IndexActivity openIndex() {
        return TestApp.start(new Intent(app, IndexActivity.class));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static AlertDialog openSettings(IndexActivity index) {
        index.findViewById(R.id.btn_settings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Daily Video Notification", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posted before the caller checks prefs, alarms or hits.
        TestApp.idle(0);
    }

    /**
     * Builds a task entry as ActivityManager reports one; the tests place an app screen at its
     * base or at its top.
     */
    private static ActivityManager.RunningTaskInfo task(String baseClass, String topClass) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.cyriria.funnyvideos", baseClass);
        task.topActivity = new ComponentName("com.cyriria.funnyvideos", topClass);
        return task;
    }

    @Test
    public void settingSavesOnOkWithAChangeAndCancelDiscards() throws InterruptedException {
        IndexActivity index = openIndex();
        PrefsManager prefs = new PrefsManager(app);
        AlertDialog dialog = openSettings(index);
        // Item 0 is on and item 1 is off. Choosing off with OK saves it and cancels the alarm the
        // launch set, and it sends one event hit whose action, ea, is Off.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.isDailyNotification());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(1, TestApp.hits("ea=Off"));

        dialog = openSettings(index);
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.isDailyNotification());
        assertFalse(index.dailyNotification);

        dialog = openSettings(index);
        // OK without a change sends no new hit, so the count stays 1. The same dialog object is
        // then used again to choose on.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, TestApp.hits("ea=Off"));
        shadowOf(dialog).clickOnItem(0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.isDailyNotification());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(1, TestApp.hits("ea=On"));
    }

    @Test
    public void nextReminderIsTodayBeforeNineAndTomorrowAfter() {
        TimeZone zone = TimeZone.getDefault();
        try {
            IndexActivity index = openIndex();
            // Each case is the local time to fake, in minutes after midnight, and the minutes to
            // the next 9:00: 60 at 8:00, and 1350 (22.5 h, into tomorrow) at 10:30.
            long[][] cases = {{8 * 60, 60}, {10 * 60 + 30, 22 * 60 + 30}};
            for (long[] minutes : cases) {
                long now = System.currentTimeMillis();
                // Picks a zone in which local time is now exactly minutes[0]. E.g. 8:00 is
                // 28,800,000 ms; at 23:00 UTC, now % day is 82,800,000, and Java's remainder keeps
                // the sign, giving -54,000,000.
                long offset = (minutes[0] * 60000L - now % 86400000L) % 86400000L;
                // Moves the offset into [-12 h, +12 h): (-54,000,000 + 86,400,000 + 43,200,000) %
                // 86,400,000 - 43,200,000 = 32,400,000, i.e. +9 h, and 23:00 + 9 h is 08:00.
                offset = (offset + 86400000L + 43200000L) % 86400000L - 43200000L;
                TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
                Calendar next = index.nextNotificationTime();
                assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, next.get(Calendar.MINUTE));
                // Adding 30,000 ms before dividing rounds to the nearest minute, which absorbs the
                // milliseconds between now and the call.
                assertEquals(minutes[1], (next.getTimeInMillis() - now + 30000) / 60000);
            }
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails;
            // otherwise later tests would run in the fake zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void eachLaunchReschedulesTheDailyAlarmWhoseNotificationOpensTheFirstCategory() {
        openIndex();
        IndexActivity index = openIndex();
        // Two launches leave a single alarm, so each launch replaces the alarm rather than adding
        // one.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(index.nextNotificationTime().getTimeInMillis(), alarm.getTriggerAtMs());

        alarms().fireAlarm(alarm);
        TestApp.idle(0);
        assertEquals(1, notifications().size());
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // NotificationClass finishes at once and starts the splash. Started this way, the splash
        // forwards to the web view with no clock advance at all.
        NotificationClass trampoline = TestApp.start(tap);
        assertTrue(trampoline.isFinishing());
        SplashActivity splash = TestApp.next(trampoline);
        assertTrue(splash.isFinishing());
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // INDEX 0 is the first category; FROM_NOTIF makes Back from the web view open the index.
        assertEquals(0, web.getIntExtra("INDEX", -1));
        assertTrue(web.getBooleanExtra("FROM_NOTIF", false));
    }

    @Test
    public void notificationOnlyWhenNoneOfTheAppsScreensRuns() {
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        Intent alarm = new Intent(app, FunnyVideosAlarmReceiver.class);
        String[][] running = {{"com.cyriria.funnyvideos.IndexActivity", "other.Top"},
                {"other.Base", "com.cyriria.funnyvideos.AboutActivity"}};
        for (String[] screens : running) {
            // An unrelated task plus one holding an app screen, first as its base, then as its
            // top. Either way the alarm posts nothing, and NotificationClass finishes without
            // starting a screen.
            shadowOf(manager).setTasks(Arrays.asList(task("other.Base", "other.Top"), task(screens[0], screens[1])));
            app.sendBroadcast(alarm);
            TestApp.idle(0);
            assertTrue(notifications().isEmpty());
            NotificationClass trampoline = TestApp.start(new Intent(app, NotificationClass.class));
            assertNull(shadowOf(trampoline).getNextStartedActivity());
            assertTrue(trampoline.isFinishing());
        }
        shadowOf(manager).setTasks(Arrays.asList(task("other.Base", "other.Top")));
        app.sendBroadcast(alarm);
        TestApp.idle(0);
        assertEquals(1, notifications().size());
    }
}
