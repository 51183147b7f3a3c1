/*
 * Opens the export screen from settings on each click. It builds the intent with the application
 * context but starts it through the settings activity, so the export screen joins that activity's
 * task.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;
import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class SettingsExportClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsExportClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {Intent intent = new Intent(activity.getApplicationContext(), ExportDBActivity.class);
        activity.startActivity(intent);
    }
}
