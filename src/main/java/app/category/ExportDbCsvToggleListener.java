/*
 * Change listener that writes the state of the button it is attached to into
 * ExportDBActivity.csvSelected, so the activity reads the field rather than the view; it also
 * fires for changes made by performClick.
 */
package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * Copies the CSV toggle's state into the activity's csvSelected on every change.
 */
public class ExportDbCsvToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExportDBActivity activity;

    public ExportDbCsvToggleListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.csvSelected = isChecked;
    }
}
