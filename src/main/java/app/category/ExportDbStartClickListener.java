/*
 * Starts a database export from the export screen. It chooses which transactions to load from the
 * activity's dbHelper according to the two type checkboxes, stores them in the static
 * ExportDBActivity.transactions and then calls exportTransactions.
 */
package app.category;

import android.view.View;
import android.widget.Toast;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

public class ExportDbStartClickListener implements View.OnClickListener {
    public final ExportDBActivity activity;

    public ExportDbStartClickListener(final ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // shareMessage is set on every click, before the checks, so it is in place even when
        // nothing is exported.
        activity.shareMessage = "Are you sure you want to export your database? ";
        // incomeSelected alone gives income and expenseSelected alone gives expense. Both give all
        // rows, and neither shows a toast and exports nothing.
        if (activity.incomeSelected && !activity.expenseSelected) {
            // The list sits in a static field of ExportDBActivity, where other classes such as the
            // native ad listener also read it.
            ExportDBActivity.transactions = activity.dbHelper.getTransactionsByType("income");
            activity.exportTransactions();
            return;
        }
        if (!activity.incomeSelected && activity.expenseSelected) {
            ExportDBActivity.transactions = activity.dbHelper.getTransactionsByType("expense");
            activity.exportTransactions();
        } else if (activity.incomeSelected && activity.expenseSelected) {
            ExportDBActivity.transactions = activity.dbHelper.getAllTransactions();
            activity.exportTransactions();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Select INCOME or EXPENSE type to export data", Toast.LENGTH_SHORT).show();
        }
    }
}
