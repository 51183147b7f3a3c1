/*
 * Change listener that writes the state of the button it is attached to into
 * ExportDBActivity.xlsSelected, so the activity reads the field rather than the view; it fires for
 * performClick changes too.
 */
package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Copies the checkbox state into the activity's xlsSelected on every change.
 */
public class ExportDbExcelToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExportDBActivity activity;

    public ExportDbExcelToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.xlsSelected  = isChecked;
    }
}
