/*
 * Tests programme reminders: the radio page's timer dialog checks hour, minute and name, then
 * schedules a daily RTC alarm that starts the MyClass service and records the reminder per channel
 * in PrefUtility. Running the service posts a notification that opens the main screen, and the
 * drawer's timer row lists reminders and can switch one off, after which the service posts
 * nothing.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's shadow records scheduled alarms instead of firing them, so they can be
     * inspected.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Sets a reminder for the radio channel with this id through the radio page's timer dialog. */
    private void remind(int id, String name) {
        // Sets the hour to 20, the minute to 30 and the given programme name, then saves.
        WebViewRadio radio = RadioTest.open(id);
        radio.findViewById(R.id.timer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hour)).setText("20");
        ((EditText) dialog.findViewById(R.id.min)).setText("30");
        ((EditText) dialog.findViewById(R.id.name_prog)).setText(name);
        dialog.findViewById(R.id.save).performClick();
    }

    /** Starts MyClass as the alarm does and returns the notifications it posted. */
    private java.util.List<Notification> fire() {
        // Creating the service and sending one start command runs what the alarm would trigger;
        // the result holds every notification posted so far.
        Robolectric.buildService(MyClass.class).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theTimerDialogAsksForTheTimeThenTheNameThenSchedulesADailyAlarm() {
        WebViewRadio radio = RadioTest.open(11);
        radio.findViewById(R.id.timer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View save = dialog.findViewById(R.id.save);

        ((EditText) dialog.findViewById(R.id.hour)).setText("20");
        // With only the hour filled, save keeps the dialog open and shows a prompt toast; once the
        // minute is filled a different prompt follows, and no alarm exists until the name is given
        // too.
        save.performClick();
        assertEquals("\u0644\u0637\u0641\u0627 \u0632\u0645\u0627\u0646 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f...", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.min)).setText("30");
        save.performClick();
        assertEquals("\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(alarms().peekNextScheduledAlarm());

        ((EditText) dialog.findViewById(R.id.name_prog)).setText("اخبار");
        save.performClick();
        assertFalse(dialog.isShowing());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // RTC does not wake the device, and INTERVAL_DAY makes the alarm repeat once a day.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Only hour and minute of the trigger time are checked, not its date.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(MyClass.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isService());
        // The name and the on flag are stored under channel 11's keys.
        assertEquals("اخبار", PrefUtility.getChannelnamePref(app, 11));
        assertTrue(PrefUtility.getChannelPref(app, 11));
    }

    @Test
    public void theServicePostsTheReminderWhichOpensTheMainScreen() {
        remind(11, "اخبار");
        java.util.List<Notification> posted = fire();
        assertEquals(1, posted.size());
        // contentView is a RemoteViews; applying it inflates the custom notification layout so its
        // text can be read.
        View shown = posted.get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("زمان پخش برنامه اخبار فرا رسیده است...", ((TextView) shown.findViewById(R.id.txt)).getText().toString());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // Tapping the notification opens the main screen.
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void afterAFailedDatabaseCopyTheServicePostsNothing() {
        // Naming an asset that does not exist makes copyDatabase fail with an IOException, and the
        // service then posts no notification.
        App.database_NAME = "missing.db";
        assertTrue(fire().isEmpty());
    }

    @Test
    public void theDrawersTimerRowListsTheRemindersAndUntickingOneTurnsItOff() {
        remind(10, "موسیقی");
        MenuActivity menu = Screens.menu();
        // The timer row sits in the drawer fragment's view and opens a dialog listing the
        // reminders.
        menu.mNavigationDrawerFragment.getView().findViewById(R.id.timer).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("موسیقی", ((TextView) row.findViewById(R.id.txtListItem)).getText().toString());

        // Tapping the row's icon clears the channel's on flag, so a later service run posts
        // nothing.
        row.findViewById(R.id.imgListItem).performClick();
        assertFalse(PrefUtility.getChannelPref(app, 10));
        assertTrue(fire().isEmpty());
    }
}
