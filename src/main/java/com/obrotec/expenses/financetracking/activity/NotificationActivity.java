package com.obrotec.expenses.financetracking.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obrotec.expenses.financetracking.R;

import app.database.DatabaseHelper;

import y.l_2;

/**
 * Has no UI. It always finishes at the end of onCreate.
 */
public class NotificationActivity extends Activity {
	public DatabaseHelper dbHelper;
	public SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// With reminders off, nothing is stored or shown.
		if (this.preferences.getBoolean("remind_status", false)) {
			this.dbHelper = new DatabaseHelper(this);
			// getExtras() is null when the intent has no extras, so "NotifID" must be sent. A
			// missing key reads as 0.
			long i = getIntent().getExtras().getLong("NotifID");
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			ContentValues vals = new ContentValues();
			// Narrowed to int, so ids outside the int range wrap.
			vals.put("t_id", Integer.valueOf((int) i));
			// insert returns -1 on failure, and that value is then used as the notification id.
			long remind_id = db.insert("notification", null, vals);
			NotificationManager nm = (NotificationManager) getSystemService("notification");
			Intent intent = new Intent(this, NotificationTransactionDetail.class);
			intent.putExtra("trans_Id", i);
			intent.putExtra("notif_Id", remind_id);
			PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
			Notification notification = new Notification(R.mipmap.ic_launcher_foreground, "New Transaction", System.currentTimeMillis());
			l_2 builder = new l_2(this, null);
			builder.f = pi;
			Notification builderNotification = builder.u;
			builderNotification.icon = R.mipmap.ic_launcher_foreground;
			builderNotification.tickerText = l_2.b("New Transaction");
			long when = System.currentTimeMillis();
			builder.u.when = when;
			builder.f(16, true);
			builder.d("Daily expense :: Transaction");
			builder.c("New Transaction is saved");
			notification = builder.a();
			// Pattern: wait 100 ms, vibrate 250, pause 100, vibrate 500.
			notification.vibrate = new long[]{100, 250, 100, 500};
			// 16 is Notification.FLAG_AUTO_CANCEL, which dismisses the notification when it is
			// tapped.
			notification.flags = 16;
			nm.notify((int) remind_id, notification);
		}
		finish();
	}
}
