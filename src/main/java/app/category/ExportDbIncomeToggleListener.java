package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Keeps incomeSelected equal to the checkbox. ExportDbStartClickListener reads it to pick income
 * rows.
 */
public class ExportDbIncomeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExportDBActivity activity;

    public ExportDbIncomeToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.incomeSelected = isChecked;
    }
}
