/*
 * Keeps the settings password switch and the stored password in step. Turning the switch on opens
 * SettingPasswordActivity and then calls afterPasswordEnabled. Turning it off clears the stored
 * status and password.
 */
package app.category;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.SettingPasswordActivity;
import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class SettingsPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsPasswordToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.passwordEnabled = isChecked;
        if (activity.passwordEnabled) {
            // startActivity returns at once, so afterPasswordEnabled runs before the user has
            // entered a password.
            activity.startActivity(new Intent(activity, SettingPasswordActivity.class));
            SettingsActivity.afterPasswordEnabled(activity);
        } else {
            // Both are cleared in the "Preference" file, where the PIN screens save and read them.
            activity.passwordEditor.putBoolean("password_status", false);
            activity.passwordEditor.putString("password", "");
            activity.passwordEditor.apply();
            activity.settingsEditor.commit();
        }
    }
}
