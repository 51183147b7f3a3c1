/*
 * Click handler that forwards a tap to ExportDBActivity.csvToggle through performClick, so the tap
 * toggles that button and runs its change listener exactly as a direct tap would.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * A tap here clicks csvToggle, so the label toggles that button.
 */
public class ExportDbCsvClickListener implements View.OnClickListener {
    public final ExportDBActivity activity;

    public ExportDbCsvClickListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.csvToggle.performClick();
    }
}
