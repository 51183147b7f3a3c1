/*
 * Click handler that forwards a tap to ExportDBActivity.expenseCheck through performClick, so the
 * checkbox flips and its own change listener runs as on a direct tap.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * A tap here clicks expenseCheck, so the row toggles that checkbox.
 */
public class ExportDbExpenseClickListener implements View.OnClickListener {
    public final ExportDBActivity activity;

    public ExportDbExpenseClickListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.expenseCheck.performClick();
    }
}
