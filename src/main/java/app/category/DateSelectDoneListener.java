/*
 * Finishes the date picker screen when its done button is clicked, reading the picked day, month
 * and year from static fields of DateSelectActivity. In REPEAT mode it writes a year-first date
 * straight to the transaction row through a new DatabaseHelper, schedules a reminder for it and
 * closes the screen. In any other mode it hands the picked values and the repeat and remind
 * positions back to the caller as a RESULT_OK intent.
 */
package app.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.database.DatabaseHelper;

import com.obrotec.expenses.financetracking.activity.DateSelectActivity;
import com.obrotec.expenses.financetracking.activity.NotificationActivity;

import util.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSelectDoneListener implements View.OnClickListener {
    public final DateSelectActivity activity;

    public DateSelectDoneListener(DateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // repeat mode: store the chosen date on the transaction directly
        if (activity.transactionMode != null && activity.transactionMode.equals("REPEAT")) {
            String strDate;
            DebugLog.builder("SLECMONTHLENGTH: ").append(String.valueOf(DateSelectActivity.selectedMonth).length());
            // selectedMonth is zero-based, so one is added and months 0 to 8 get a leading zero,
            // as do days 1 to 9: month 2, day 5 gives "-03-05".
            if (DateSelectActivity.selectedMonth < 9) {
                strDate = DateSelectActivity.selectedYear + "-0" + (DateSelectActivity.selectedMonth + 1) + (DateSelectActivity.selectedDay < 10 ? "-0" : "-") + DateSelectActivity.selectedDay;
            } else {
                strDate = DateSelectActivity.selectedYear + "-" + (DateSelectActivity.selectedMonth + 1) + (DateSelectActivity.selectedDay < 10 ? "-0" : "-") + DateSelectActivity.selectedDay;
            }
            // YearFirst only picks the pattern used to parse strDate. strDate itself is always
            // built year first, and it, not the parsed Date, is what the database update and the
            // reminder receive.
            boolean yearFirst = activity.getSharedPreferences("Preference", Context.MODE_PRIVATE).getBoolean("YearFirst", false);
            new StringBuilder().append("strDate: ").append(strDate);
            new StringBuilder().append("Value: ").append(yearFirst);
            String formatCode;
            SimpleDateFormat dateformat;
            if (yearFirst) {
                dateformat = new SimpleDateFormat("yyyy-MM-dd");
                formatCode = "1";
            } else {
                dateformat = new SimpleDateFormat("dd-MM-yyyy");
                formatCode = "2";
            }

            new StringBuilder().append("dateformat==>").append(dateformat);
            new StringBuilder().append("s==>").append(formatCode);
            // A ParseException ends the click with nothing written and the screen left open.
            try {
                Date newDate = dateformat.parse(strDate);
                DatabaseHelper dbhelper = new DatabaseHelper(activity.getApplicationContext());
                new StringBuilder().append("NEWDATE: ").append(newDate);
                new StringBuilder().append("strDate: ").append(strDate);
                new StringBuilder().append("format: ").append(dateformat.format(newDate));

                // The activity keeps the id as text, so it is converted once and the same number
                // goes to the update and to the reminder.
                int transactionId = Integer.parseInt(activity.transactionId);
                dbhelper.updateTransactionDate(transactionId, strDate, activity.repeatPos, activity.remindPos);
                dbhelper.close();
                NotificationActivity.scheduleReminder(activity, transactionId, strDate, activity.remindPos);
                // No result is set on this path, so a caller that started the screen for a result
                // sees the default canceled result.
                activity.finish();
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
        }


        // otherwise hand the selection back to the caller
        Intent returnIntent = new Intent();
        returnIntent.putExtra("date_select_pos", DateSelectActivity.selectedPos);
        returnIntent.putExtra("day", DateSelectActivity.selectedDay);
        // The month goes back zero-based as picked, unlike the repeat path, which adds one before
        // storing.
        returnIntent.putExtra("month", DateSelectActivity.selectedMonth);
        returnIntent.putExtra("year", DateSelectActivity.selectedYear);
        returnIntent.putExtra("repeat_pos", activity.repeatPos);
        returnIntent.putExtra("remind_pos", activity.remindPos);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
