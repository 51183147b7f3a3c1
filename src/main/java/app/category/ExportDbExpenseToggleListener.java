package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Keeps unusedFlagTwo equal to the checkbox. ExportDbStartClickListener reads it to pick income
 * rows.
 */
public class ExportDbExpenseToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExportDBActivity activity;

    public ExportDbExpenseToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.unusedFlagTwo = isChecked;
    }
}
