/*
 * Dialog button handler that closes the dialog, then opens CategoryListActivity from the fragment
 * that owns the given history adapter.
 */
package app.transaction.calc;

import android.content.DialogInterface;
import android.content.Intent;

public class CategoryRedirectListener implements DialogInterface.OnClickListener {
    public final HistoryFragment.HistoryAdapter adapter;

    public CategoryRedirectListener(HistoryFragment.HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The fragment starts the activity, and its host activity is the intent's context.
        this.adapter.getFragment().startActivity(new Intent(this.adapter.getFragment().getActivity(), com.obrotec.expenses.financetracking.activity.CategoryListActivity.class));
    }
}
