/*
 * Sends each click on the settings screen's back control to the activity's onBackPressed, so it
 * acts like the system back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
