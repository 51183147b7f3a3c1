/*
 * Confirmation screen shown after a transaction is saved. onCreate formats today as dd/MM/yyyy and
 * counts the TRANS rows. When there is more than one row and a "date" preference is stored, it
 * works out the whole days from that stored date to today, and the count is only built into
 * strings. Each button closes the screen with a result code: 123 to add another transaction, and
 * RESULT_OK for the dashboard or the back key. These are the codes
 * AddTransactionActivity.onActivityResult tests for.
 */
package com.obrotec.expenses.financetracking.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.category.AddTransactionBackListener;
import app.core.RestartPreferences;
import app.database.DatabaseHelper;
import debug.DebugLog;

public class AddTransactionSuccessActivity extends AppCompatActivity {

    public RestartPreferences preferenceHelper;
    public String date;
    public DatabaseHelper dbHelper;
    public Button addAnotherTxn, dashboard;
    public LinearLayout back;

    @Override
    public void onBackPressed() {
        // The back key closes with RESULT_OK, the same result as the dashboard button.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txn_added_success);
        preferenceHelper = new RestartPreferences(this);
        dbHelper = new DatabaseHelper(this);
        Date now = Calendar.getInstance().getTime();
        System.out.println("Current time => " + now);

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(now);
        date = formattedDate;
        DebugLog.logBuilder("onCreate: ").append(date);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Count(*) always returns exactly one row, so moveToFirst and getInt(0) read the total
        // even when the table is empty.
        Cursor cursor = db.rawQuery("select Count(*) from TRANS", null);
        cursor.moveToFirst();
        int transactionCount = cursor.getInt(0);
        cursor.close();
        // Nothing is computed for the first transaction, or when no "date" preference has been
        // saved yet.
        if (transactionCount == 1 || TextUtils.isEmpty(preferenceHelper.prefs.getString("date", ""))) {

        } else {
            // Days between the saved date and today; today is the start when the saved date is not earlier
            String firstDate = preferenceHelper.prefs.getString("date", "");
            String secondDate = date;

            int year1, year2, month1, month2, day1, day2;
            SimpleDateFormat sdf;
            Date firstDt = null, secondDt = null, today = null;
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            try {
                firstDt = sdf.parse(firstDate);
                secondDt = sdf.parse(secondDate);
                try {
                    // Formatting now and parsing it back drops the time of day, so today holds
                    // midnight of the current date.
                    Date date1 = new Date();
                    String formattedDate2 = sdf.format(date1);
                    today = sdf.parse(formattedDate2);
                } catch (ParseException e) {
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // secondDt is today's date. A stored date earlier than today starts the count there,
            // while a stored date of today or later starts it at today and the count is 0.
            if (secondDt.after(firstDt)) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(firstDt);
                year1 = cal.get(Calendar.YEAR);
                month1 = cal.get(Calendar.MONTH);
                day1 = cal.get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(today);
                year1 = cal.get(Calendar.YEAR);
                month1 = cal.get(Calendar.MONTH);
                day1 = cal.get(Calendar.DAY_OF_MONTH);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(secondDt);
            year2 = cal.get(Calendar.YEAR);
            month2 = cal.get(Calendar.MONTH);
            day2 = cal.get(Calendar.DAY_OF_MONTH);
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // clear() drops the time of day, so both calendars sit at midnight and the difference
            // comes out in whole days, give or take a daylight-saving hour that rounding removes.
            start.clear();
            start.set(year1, month1, day1);
            end.clear();
            end.set(year2, month2, day2);
            long diff = end.getTimeInMillis() - start.getTimeInMillis();
            // Example: a stored date five days back gives 5 × 86,400,000 ms, so dayCount is 5.0.
            // Across a daylight-saving change the difference can be one hour short, about 4.96,
            // and Math.round still gives 5.
            float dayCount = (float) diff / (24 * 60 * 60 * 1000);
            String dayCountText = DebugLog.appendValue(DebugLog.logBuilder(""), Math.round(dayCount), " Days");
            new StringBuilder().append("getCountOfDays: ").append(dayCountText);
        }

        addAnotherTxn = (Button) findViewById(R.id.btn_add_another_txn);
        back = findViewById(R.id.imgBack);
        dashboard = findViewById(R.id.btn_dashboard);

        //Add another Transaction on Click
        addAnotherTxn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 123 marks the add-another choice; the dashboard button and the back
                // key return RESULT_OK instead.
                setResult(123);
                finish();
            }
        });

        //DashBoard on Click
        dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();

            }
        });

        //Back Button Click Listener
        back.setOnClickListener(new AddTransactionBackListener(this));
    }


}
