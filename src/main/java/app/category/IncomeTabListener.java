/*
 * Switches the transaction list to income. Both tab labels are recoloured on every tap. Only when
 * the income tab was not already selected does it reload income transactions and replace the
 * container's fragment. ExpenseTabListener does the mirror image, passing true.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

public class IncomeTabListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public IncomeTabListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.incomeTabText.setTextColor(activity.getResources().getColor(R.color.bg));
        activity.expenseTabText.setTextColor(activity.getResources().getColor(R.color.white));
        // This check stops repeat taps from requerying the database and replaying the fragment
        // animation, while the label colours above are still reset on each tap.
        if (!activity.incomeTab.isSelected()) {
            activity.incomeTab.setSelected(true);
            activity.expenseTab.setSelected(false);
            // Passing false requests the income list. The result is stored on the activity and
            // handed to the new fragment.
            activity.transactions = TransactionListActivity.database.getTransactions(false);
            TransactionListActivity.TransactionsFragment listFragment = new TransactionListActivity.TransactionsFragment(activity.transactions);
            // Replace the container content with the list for this tab
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.container, listFragment)
                    .commit();
        }
    }
}
