/*
 * Runs a currency search on click. It hides the keyboard, queries the currency table for names
 * that start with the typed text, and installs a new list and adapter on the picker activity. The
 * list replaces activity.currencies, which CurrencyItemClickListener indexes by position, so the
 * list and adapter must change together, as they do here.
 */
package app.category;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obrotec.expenses.financetracking.activity.CurrencySelectActivity;

import java.util.ArrayList;

import app.core.StringPair;

public class CurrencySearchListener implements View.OnClickListener {

    public final CurrencySelectActivity activity;

    public CurrencySearchListener(CurrencySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchButton.getWindowToken(), 0);
        SQLiteOpenHelper dbHelper = activity.dbHelper;
        String searchText = activity.searchField.getText().toString();
        ArrayList<StringPair> list = new ArrayList<>();
        // Currencies whose name starts with the search text
        String query = "SELECT * FROM " + "currency" + " WHERE " + "currency_name" + " like ?";
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        // The % appended to the bound argument makes this a prefix match, so "Eu" becomes "Eu%".
        // Empty text matches every row. Binding the text through ? keeps quote characters in it
        // from altering the SQL.
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{searchText + "%"});
        new StringBuilder("Qry:").append(query).append(" result:").append(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                StringPair currency = new StringPair();
                // With SELECT *, the indices follow the table's column order. Column 2 goes into
                // first, which CurrencyItemClickListener returns as cur_code, and column 1 goes
                // into second.
                currency.second = cursor.getString(1);
                currency.first = cursor.getString(2);
                list.add(currency);
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before the adapter is built, so every row must
        // already be copied into the list, as the loop does.
        cursor.close();
        readableDatabase.close();
        activity.currencies = list;
        // The activity.new syntax is required because CurrencyAdapter is an inner class of the
        // activity.
        activity.adapter = activity.new CurrencyAdapter(activity);
        activity.currencyList.setAdapter(activity.adapter);
    }
}
