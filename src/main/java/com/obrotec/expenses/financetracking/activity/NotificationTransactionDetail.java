/*
 * Shows the transaction that a notification points to, with cancel and save actions for it.
 * onCreate reads a notification id from the launching intent, finds that notification's t_id, and
 * loads the transaction through DatabaseHelper. It then fills the detail views from the
 * transaction row, and the category name and icon from the matching category row. Values read are
 * kept in public fields, and both click listeners are built with this activity itself; when no
 * transaction is found, those fields keep their defaults.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import app.category.NotificationDetailAddListener;
import app.category.NotificationDetailCloseListener;
import app.database.DatabaseHelper;
import util.DebugLog;

public class NotificationTransactionDetail extends AppCompatActivity {
    public int categoryId;
    public DatabaseHelper database;
    public ImageView categoryIcon;
    public String date, category, amount, type, description;
    public TextView amountText, categoryText, noteText, dateText, repeatText, remindText;
    public SharedPreferences preferences;
    public String currencySymbol, imagePath;
    public LinearLayout cancelLayout, saveLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features must be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_transaction_detail);

        database = new DatabaseHelper(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored currency_code becomes a display symbol, with INR used when no code is stored;
        // Currency.getInstance throws for a code it does not know.
        currencySymbol = Currency.getInstance(preferences.getString("currency_code", "INR")).getSymbol();

        // The notification id arrives as a long extra named notif_Id and is narrowed to int for
        // the query.
        int notifId = (int) getIntent().getExtras().getLong("notif_Id");

        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * from notification where id=" + notifId, null);
        // Stays 0 when no notification row matches, and 0 is then taken to mean there is no
        // transaction to show.
        int transactionId = 0;
        if (cursor.moveToFirst()) {
            transactionId = cursor.getInt(cursor.getColumnIndex("t_id"));
        }
        cursor.close();

        // These two layouts are looked up outside the transaction branch because their listeners
        // are attached in every case.
        cancelLayout = findViewById(R.id.lin_cancel);
        saveLayout = findViewById(R.id.lin_Save);
        // If no notification row matched, its t_id is 0 or its transaction is gone, the detail
        // views are not filled.
        Cursor transactionCursor = database.getTransactionCursor(transactionId);
        if (transactionId != 0 && transactionCursor.moveToFirst()) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            categoryId = transactionCursor.getInt(transactionCursor.getColumnIndex("c_id"));
            amount = transactionCursor.getString(transactionCursor.getColumnIndex("amount"));
            category = transactionCursor.getString(transactionCursor.getColumnIndex("category"));
            description = transactionCursor.getString(transactionCursor.getColumnIndex("description"));

            // The shown date is the current day, not a value taken from the transaction row.
            date = dateFormat.format(new Date());
            type = transactionCursor.getString(transactionCursor.getColumnIndex("type"));
            imagePath = transactionCursor.getString(transactionCursor.getColumnIndex("image_path"));

            categoryId = transactionCursor.getInt(transactionCursor.getColumnIndex("c_id"));
            Cursor cursorCategory = database.getReadableDatabase().rawQuery("select * from category where c_id=" + categoryId, null);

            categoryIcon = findViewById(R.id.imgCatIcon);
            amountText = findViewById(R.id.txtAmount);
            TextView typeText = findViewById(R.id.txtTitle);
            categoryText = findViewById(R.id.txtCategory);
            noteText = findViewById(R.id.txtNote);
            dateText = findViewById(R.id.txtDate);
            repeatText = findViewById(R.id.txtRepeat);
            remindText = findViewById(R.id.txtRemind);

            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
            decimalFormat.applyPattern("#,###,##0.00");
            // The amount is stored as text; for example "1234.5" parses to 1234.5, which the
            // pattern formats as 1,234.50.
            Double am = Double.parseDouble(amount);

            // Only the type "expense" takes the minus branch; every other type value takes the
            // plus branch.
            if (transactionCursor.getString(transactionCursor.getColumnIndex("type")).equals("expense")) {

                amountText.setText(DebugLog.newBuilder("-") + currencySymbol + " " + decimalFormat.format(am));
            } else {
                amountText.setText(DebugLog.newBuilder("+") + currencySymbol + " " + decimalFormat.format(am));
            }
            categoryText.setText(category);

            noteText.setText(description);
            dateText.setText(this.date);

            int remind = transactionCursor.getInt(transactionCursor.getColumnIndex("remind_mode"));
            int repeat = transactionCursor.getInt(transactionCursor.getColumnIndex("repeat_mode"));

            // repeat_mode and remind_mode are used as indexes into their string arrays, so each
            // stored value must be less than its array's length.
            repeatText.setText(getResources().getStringArray(R.array.repeat_arr)[repeat]);
            remindText.setText(getResources().getStringArray(R.array.remind_arr)[remind]);

            if (cursorCategory.moveToFirst()) {
                // The saved row may hold no category name, so the name comes from its category.
                categoryText.setText(cursorCategory.getString(cursorCategory.getColumnIndex("name")));
                // cat_icon_h holds a drawable resource id that is passed straight to
                // setImageResource.
                categoryIcon.setImageResource(cursorCategory.getInt(cursorCategory.getColumnIndex("cat_icon_h")));
            }
            cursorCategory.close();
            // Points at the DailyExpense folder on external storage, where the file named by
            // image_path is looked up.
            File imgDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DailyExpense" + File.separator);
            // have the object build the directory structure, if needed.
            imgDir.mkdirs();

            new StringBuilder().append("1 Path:").append(Environment.getExternalStorageDirectory());

            File imgFile = new File(imgDir, imagePath);
            if (!(imagePath.equals("NO_IMAGE"))) {

            }
        }
        // Closed outside the if, so the cursor is released even when no transaction was found.
        transactionCursor.close();
        // Both listeners receive the activity itself, so they can reach its public fields and
        // views.
        this.cancelLayout.setOnClickListener(new NotificationDetailCloseListener(this));
        this.saveLayout.setOnClickListener(new NotificationDetailAddListener(this));
    }

}
