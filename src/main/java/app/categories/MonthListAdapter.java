/*
 * Lists months or years, each with its income and expense totals from DatabaseHelper. The
 * constructor copies the given strings, drops null entries and stores the mode. getView reuses
 * convertView, then shows either a month name (mode "Month", where entries are month numbers) or
 * the raw year text. It asks the database for totals by "month" or "year" on every bind. The
 * totals pass through the shared incomeTotal and expenseTotal fields, which each getView call
 * overwrites just before showing them.
 */
package app.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.HistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import app.database.DatabaseHelper;
import util.DebugLog;

public class MonthListAdapter extends ArrayAdapter<String> {
    public List<String> months;
    public int incomeTotal, expenseTotal;
    public DatabaseHelper db;
    public SharedPreferences prefs;
    public String currencySymbol, monthMode;


    public MonthListAdapter(Context context, String[] objects, String mode) {
        super(context, R.layout.history_activity_month_lay, objects);

        // Copied into an ArrayList because the list returned by Arrays.asList cannot remove
        // elements.
        months = new ArrayList<String>(Arrays.asList(objects));

        for (int i = 0; i < months.size(); i++) {
            if (months.get(i) == null) {
                // Stepping i back re-checks the element that shifted into slot i; for null, null,
                // "3" both nulls are removed and "3" is kept.
                months.remove(i--);
            }
        }
        monthMode = mode;
        db = new DatabaseHelper(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String currencyCode = prefs.getString("currency_code", "INR");
        currencySymbol = Currency.getInstance(currencyCode).getSymbol();
    }

    @Override
    public int getCount() {

        // The count follows the list with nulls removed, not the array given to super.
        return months.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused, and all three texts are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.history_activity_month_lay, parent, false);
        }
        TextView month = (TextView) convertView.findViewById(R.id.txtMonth);

        TextView expense = (TextView) convertView
                .findViewById(R.id.txtExpense);

        TextView income = (TextView) convertView
                .findViewById(R.id.txtIncome);

        // Only the exact text "Month" takes this branch; any other mode shows years.
        if (monthMode.equals("Month")) {
            new StringBuilder().append("getView  if:").append(position).toString();
            new StringBuilder().append("getView  if:").append(months.get(position)).toString();
            new StringBuilder().append("getView  if: ")
                    .append((months.get(position) != null) ? HistoryActivity.names[Integer.parseInt(months
                            .get(position)) - 1] : "").toString();

            if (months.get(position) != null) {
                // The entry must be a 1-based month number string, e.g. "3" selects names[2].
                // Text that is not a number, or is out of range, throws.
                month.setText(HistoryActivity.names[Integer
                        .parseInt(months.get(position)) - 1]);
                // Totals are queried again on every bind, each call overwriting the shared fields.
                incomeTotal = db.getIncomeTotalBy(
                        "month", months.get(position));

                expenseTotal = db.getExpenseTotalBy(
                        "month", months.get(position));
            }

        } else {

            if (months.get(position) != null) {
                DebugLog.message("getView  else: ")
                        .append(String.valueOf(months.get(position)));
                // In year mode the entry text is shown as it is and passed unchanged to the year
                // queries.
                month.setText(String.valueOf(months.get(position)));

                incomeTotal = db.getIncomeTotalBy(
                        "year", months.get(position));

                expenseTotal = db.getExpenseTotalBy(
                        "year", months.get(position));
            }
        }

        if (months.get(position) != null) {
            DebugLog.message("Month no:").append(String.format("%02d", position + 1));
            // The totals are ints, so they are shown without decimals; income 250 shows "+", the
            // currency symbol, a space and 250.
            income.setText("+" + currencySymbol + " " + incomeTotal);
            expense.setText("-" + currencySymbol + " " + expenseTotal);
        }
        return convertView;
    }
}
