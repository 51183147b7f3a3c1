/*
 * Mirrors the reminder switch into the activity's reminderEnabled field and into the remind_status
 * setting.
 */
package app.category;

import android.widget.CompoundButton;

import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class SettingsReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsReminderToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.reminderEnabled = isChecked;
        // Both branches store isChecked under remind_status and commit at once, so switching on
        // writes true and switching off writes false.
        if (activity.reminderEnabled) {
            activity.settingsEditor.putBoolean("remind_status", isChecked);
            activity.settingsEditor.commit();
        } else {
            activity.settingsEditor.putBoolean("remind_status", isChecked);
            activity.settingsEditor.commit();
        }
    }
}
