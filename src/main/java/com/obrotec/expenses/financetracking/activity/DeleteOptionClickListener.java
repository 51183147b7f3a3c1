/*
 * Replaces the option menu with a delete confirmation dialog. The yes button is wired to
 * DeleteConfirmClickListener, which does the checks and the delete. The no button only closes the
 * confirmation. The option dialog is closed once the confirmation is shown.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;

// Opens the delete confirmation dialog
public class DeleteOptionClickListener implements View.OnClickListener {
    public final CategoryLongClickListener longClickListener;
    public final Dialog optionDialog;

    public DeleteOptionClickListener(CategoryLongClickListener longClickListener, Dialog optionDialog) {
        this.longClickListener = longClickListener;
        this.optionDialog = optionDialog;
    }

    @Override
    public void onClick(View v) {
        // Built on the fragment's activity, like the option dialog.
        final Dialog confirmDialog = new Dialog(longClickListener.adapter.fragment.getActivity());
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_4);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        // Transparent window background so the dialog_4 layout's own shape shows.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back or an outside touch dismisses the confirmation without deleting.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        TextView confirm_delete = (TextView) confirmDialog.findViewById(R.id.confirm_delete);
        Button delete = (Button) confirmDialog.findViewById(R.id.yes_delete);
        Button cancel = (Button) confirmDialog.findViewById(R.id.no_delete);

        // Shown before its buttons are wired.
        confirmDialog.show();

        // Receives this listener so it can reach the long-pressed row through longClickListener.
        delete.setOnClickListener(new DeleteConfirmClickListener(this, confirmDialog));
        // No only closes the confirmation; nothing is written.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // The option dialog is closed after the confirmation is already showing.
        optionDialog.dismiss();
    }
}
