/*
 * Sends each click on the export screen's back control to the activity's onBackPressed, so it
 * behaves like the system back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

public class ExportDbBackClickListener implements View.OnClickListener {
    public final ExportDBActivity activity;

    public ExportDbBackClickListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
