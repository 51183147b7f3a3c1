/*
 * Opens the currency selection screen from the settings activity with request code 1, so the
 * choice comes back through that activity's result handling. It then passes the same activity to
 * SettingsActivity.onChildActivityStarted.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.CurrencySelectActivity;
import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class CurrencySelectClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public CurrencySelectClickListener(SettingsActivity _settingsActivity) {
        settingsActivity = _settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.startActivityForResult(new Intent(settingsActivity.getApplicationContext(), CurrencySelectActivity.class), 1);
        SettingsActivity.onChildActivityStarted(settingsActivity);
    }
}
