package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Copies the checkbox state into the activity's expenseSelected on every change.
 */
public class ExportDbIncomeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExportDBActivity activity;

    public ExportDbIncomeToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.expenseSelected  = isChecked;
    }
}
