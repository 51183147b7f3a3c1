/*
 * Dismiss listener for the rename dialog that does nothing.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.DialogInterface;

public class EmptyDismissListener implements DialogInterface.OnDismissListener {

    public EmptyDismissListener(ChangeNameClickListener changeName) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
