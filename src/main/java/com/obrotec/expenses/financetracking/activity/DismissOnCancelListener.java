/*
 * Dismisses the dialog when it is cancelled; the constructor argument is not used.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.DialogInterface;

public class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public DismissOnCancelListener(ChangeNameClickListener changeName) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
