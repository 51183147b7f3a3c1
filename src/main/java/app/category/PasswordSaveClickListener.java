/*
 * Saves a new password and relaunches the app. On click it commits password_status true and the
 * given password through the editor, then finishes the activity. It then starts the package's
 * launch intent as a new task that clears the old one.
 */
package app.category;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.SettingPasswordActivity;

public final class PasswordSaveClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final String password;
    public final Activity activity;

    public PasswordSaveClickListener(SharedPreferences.Editor editor, String password, Activity activity) {
        this.editor = editor;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        editor.putBoolean("password_status", true);
        editor.putString("password", password);
        // commit writes synchronously, so both values are stored before the relaunch below.
        editor.commit();
        activity.finish();
        if (activity instanceof SettingPasswordActivity) {
            ((SettingPasswordActivity) activity).helper.setRestart(true);
        }

        Intent launchIntent = activity.getBaseContext().getPackageManager().
                getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // Each setFlags replaces the earlier flags, so after these lines only NEW_TASK and
        // CLEAR_TASK are set. CLEAR_TASK takes effect only together with NEW_TASK.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launchIntent);
    }
}
