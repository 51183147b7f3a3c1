/*
 * Closes the dialog it was built with when its button is tapped; it serves as the cancel button of
 * the category rename dialog.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.view.View;

// Just cancel editing and exit
public class CancelDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogClickListener(ChangeNameClickListener changeName, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.dismiss();
    }
}
