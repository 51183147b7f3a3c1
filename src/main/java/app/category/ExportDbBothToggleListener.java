package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Keeps unusedFlagOne equal to the checkbox. ExportDbStartClickListener reads it to pick expense
 * rows.
 */
public class ExportDbBothToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final ExportDBActivity activity;

    public ExportDbBothToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.unusedFlagOne = isChecked;
    }
}
