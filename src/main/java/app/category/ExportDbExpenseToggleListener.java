package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Keeps expenseSelected equal to the checkbox. ExportDbStartClickListener reads it to pick expense
 * rows.
 */
public class ExportDbExpenseToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final ExportDBActivity activity;

    public ExportDbExpenseToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.expenseSelected = isChecked;
    }
}
