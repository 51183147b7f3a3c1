/*
 * Cancels the password dialog: the dialog is dismissed and the activity behind it is finished.
 */
package app.category;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.SettingPasswordActivity;

public final class PasswordCancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PasswordCancelClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only a SettingPasswordActivity has its helper told not to restart; for any other
        // activity this step is skipped.
        if (activity instanceof SettingPasswordActivity) {
            ((SettingPasswordActivity) activity).helper.setRestart(false);
        }
        dialog.dismiss();
        activity.finish();
    }
}
