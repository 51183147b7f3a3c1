/*
 * Click handler that forwards a tap to ExportDBActivity.excelToggle through performClick, so the
 * button flips and its change listener runs just as on a direct tap.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

/**
 * A tap here clicks excelToggle, so the label toggles that button.
 */
public class ExportDbExcelClickListener implements View.OnClickListener {
    public final ExportDBActivity activity;

    public ExportDbExcelClickListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.excelToggle.performClick();
    }
}
