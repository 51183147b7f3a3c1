/*
 * Turns a scheduled reminder into a notification. scheduleReminder sets an alarm that later starts
 * this activity with a transaction id. When reminders are enabled, onCreate records that id in the
 * notification table and posts a notification that opens NotificationTransactionDetail. The
 * activity shows no screen and always finishes.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.obrotec.expenses.financetracking.R;

import app.database.DatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationActivity extends Activity {
	public DatabaseHelper dbHelper;
	public SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// With remind_status off, nothing is stored or posted.
		if (this.preferences.getBoolean("remind_status", false)) {
			this.dbHelper = new DatabaseHelper(this);
			// getExtras() returns null for an intent with no extras, and that throws here; the
			// code expects intents carrying NotifID, like the one from scheduleReminder.
			long transactionId = getIntent().getExtras().getLong("NotifID");
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			ContentValues vals = new ContentValues();
			// The id is narrowed to int, so a value outside the int range wraps.
			vals.put("t_id", Integer.valueOf((int) transactionId));
			// The new row id serves as both the notification id and the request code, giving each
			// reminder its own notification and PendingIntent; a failed insert returns -1.
			long notificationId = db.insert("notification", null, vals);
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Intent intent = new Intent(this, NotificationTransactionDetail.class);
			intent.putExtra("trans_Id", transactionId);
			intent.putExtra("notif_Id", notificationId);
			PendingIntent pi = PendingIntent.getActivity(this, (int) notificationId, intent, 0);
			Notification notification = new Notification(R.mipmap.ic_launcher_foreground, "New Transaction", System.currentTimeMillis());
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
			builder.setContentIntent(pi);
			builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
			builder.setTicker("New Transaction");
			long when = System.currentTimeMillis();
			builder.setWhen(when);
			builder.setAutoCancel(true);
			builder.setContentTitle("Daily expense :: Transaction");
			builder.setContentText("New Transaction is saved");
			notification = builder.build();
			// Milliseconds in wait/vibrate pairs: wait 100, vibrate 250, pause 100, vibrate 500.
			notification.vibrate = new long[]{100, 250, 100, 500};
			// Dismisses the notification when it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify((int) notificationId, notification);
		}
		finish();
	}

	/**
	 * With a reminder of N days (remind_mode N > 0), sets an alarm for midnight at the start of the
	 * day N days before the transaction's date (yyyy-MM-dd); it starts this activity with NotifID.
	 * The id is the request code, so each transaction keeps one alarm and a reschedule replaces it.
	 */
	public static void scheduleReminder(Context context, long transactionId, String date, int remindMode) {
		if (remindMode > 0) {
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			} catch (ParseException e) {
				// An unparsable date sets no alarm and reports nothing to the caller.
				return;
			}
			// Calendar.add rolls across months, so 3 days before the 2nd lands near the end of the
			// previous month.
			calendar.add(Calendar.DAY_OF_MONTH, -remindMode);
			Intent intent = new Intent(context, NotificationActivity.class);
			intent.putExtra("NotifID", transactionId);
			PendingIntent pi = PendingIntent.getActivity(context, (int) transactionId, intent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP wakes the device at that wall-clock time; a time already in the past
			// fires right away.
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
		}
	}
}
