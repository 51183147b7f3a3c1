/*
 * Opens the add-transaction screen from the transaction list when the view is tapped, tagging the
 * launch as an add rather than an edit.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.AddTransactionActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

public class AddTransactionClickListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public AddTransactionClickListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Show Add Transaction Activity
        Intent addActivityIntent = new Intent(activity, AddTransactionActivity.class);
        addActivityIntent.putExtra("T_MODE", "ADD");
        // Request code 1023 lets the list activity recognise this screen's return;
        // SaveTransactionListener sets 1023 as its result code when the user adds another
        // transaction.
        activity.startActivityForResult(addActivityIntent, 1023);
    }
}
