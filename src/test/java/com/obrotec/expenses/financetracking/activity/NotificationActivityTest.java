/*
 * Robolectric tests of the reminder path. scheduleAlarm stores a transaction and checks that it
 * gets exactly one alarm. fire starts NotificationActivity with that alarm's intent; the activity
 * posts a notification and writes a "notification" row only while the default preference
 * remind_status is true. The notification's content intent opens NotificationTransactionDetail.
 * Every test begins with scheduleAlarm, since each later step uses the intent it returns.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obrotec.expenses.financetracking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Clears the time of day before moving the date, so the result is midnight to the millisecond;
     * e.g. at 14:30 on the 10th, days 5 gives 00:00:00.000 on the 15th, which the alarm check
     * compares exactly.
     */
    private static Calendar midnightInDays(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** A transaction five days ahead with "2 days before", scheduled; returns its alarm's intent. */
    private Intent scheduleAlarm() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(midnightInDays(5).getTime());
        long id = db.insertTransaction("42", "Cinema", "film night", date, 0, 2, "expense", 1, "NO_IMAGE");
        NotificationActivity.scheduleReminder(context, id, date, 2);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // Five days ahead less two days before: the alarm must fire at midnight three days from
        // today.
        assertEquals(midnightInDays(3).getTimeInMillis(), alarms.get(0).getTriggerAtMs());
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), fired.getComponent().getClassName());
        // The default -1 makes a missing NotifID extra fail the check instead of matching a real
        // id.
        assertEquals(id, fired.getLongExtra("NotifID", -1));
        return fired;
    }

    private Notification fire(Intent alarm, boolean remindersOn) {
        // remind_status lives in the default shared preferences, not the "Preference" file; commit
        // writes it before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("remind_status", remindersOn).commit();
        Robolectric.buildActivity(NotificationActivity.class, alarm).create();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // All of the manager's notifications count, so a test that fires twice gets the second
        // call's notification only because the first posted none.
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void reminderTwoDaysBeforeSchedulesOneAlarmThreeDaysAhead() {
        scheduleAlarm();
    }

    @Test
    public void firedAlarmPostsNotificationOnlyWithRemindersOn() {
        Intent alarm = scheduleAlarm();
        assertEquals(null, fire(alarm, false));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "notification"));

        Notification notification = fire(alarm, true);
        assertEquals("Daily expense :: Transaction", shadowOf(notification).getContentTitle());
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "notification"));
    }

    @Test
    public void notificationOpensDetailWhoseAddStoresACopyDatedToday() {
        Intent open = shadowOf(fire(scheduleAlarm(), true).contentIntent).getSavedIntent();
        NotificationTransactionDetail detail = Robolectric.buildActivity(NotificationTransactionDetail.class, open).setup().get();
        // No currency has been picked, so the expense shows with a leading minus, the ₹ symbol and
        // two decimals.
        assertEquals("-₹ 42.00", detail.amountText.getText().toString());
        assertEquals("Cinema", detail.categoryText.getText().toString());
        assertEquals("film night", detail.noteText.getText().toString());

        // Saving adds a new TRANS row dated today rather than five days ahead, so exactly one row
        // matches today with this amount and note.
        detail.findViewById(R.id.lin_Save).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "TRANS", "tdate=? and amount='42' and description='film night'", new String[]{today}));
        // button1 is the dialog's positive button; idling the main looper lets work it posts run
        // before the started activity is read.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TransactionListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailWithoutItsRowsOpensEmptyAndCloses() {
        Intent alarm = scheduleAlarm();
        db.deleteTransaction((int) alarm.getLongExtra("NotifID", -1));
        Intent open = shadowOf(fire(alarm, true).contentIntent).getSavedIntent();
        // its transaction deleted, then no notification row at all (the insert gave -1)
        for (long notifId : new long[]{open.getLongExtra("notif_Id", 0), -1}) {
            // putExtra changes the same intent, so the second pass reuses it with notif_Id set to
            // -1.
            NotificationTransactionDetail detail = Robolectric.buildActivity(NotificationTransactionDetail.class, open.putExtra("notif_Id", notifId)).setup().get();
            detail.findViewById(R.id.lin_cancel).performClick();
            assertTrue(detail.isFinishing());
        }
    }

    @Test
    public void upgradeRecreatesTheTablesEmpty() {
        fire(scheduleAlarm(), true);
        // Upgrading from 1 to 2 must leave both tables empty; the sum is zero only if each count
        // is zero.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "notification") + DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "TRANS"));
    }
}
