/*
 * Replaces the option menu with a rename dialog for the long-pressed row. The field is prefilled
 * with the row's current name. The change button goes to SaveNameClickListener, which validates
 * and writes the new name. The cancel button goes to CancelDialogClickListener.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.obrotec.expenses.financetracking.R;

// Shows the existing name in an editable dialog
public class ChangeNameClickListener implements View.OnClickListener {
    public final CategoryLongClickListener longClickListener;
    public final Dialog optionDialog;

    public ChangeNameClickListener(CategoryLongClickListener longClickListener, Dialog optionDialog) {
        this.longClickListener = longClickListener;
        this.optionDialog = optionDialog;
    }

    @Override
    public void onClick(View v) {
        // The option dialog closes first, so only the rename dialog is left on screen.
        optionDialog.dismiss();

        final Dialog editDialog = new Dialog(longClickListener.adapter.fragment.getActivity());
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.dialog_2);
        editDialog.setCancelable(true);
        editDialog.setCanceledOnTouchOutside(true);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Cancelling by back or an outside touch dismisses the dialog; the dismiss listener does
        // nothing.
        editDialog.setOnCancelListener(new DismissOnCancelListener(this));
        editDialog.setOnDismissListener(new EmptyDismissListener(this));

        // Input field and buttons come from dialog_2; they are found before show and filled after
        // it.
        final EditText nameInput = (EditText) editDialog.findViewById(R.id.edt_catname1);
        Button changeBtn = (Button) editDialog.findViewById(R.id.tv_change1);
        Button cancelBtn = (Button) editDialog.findViewById(R.id.tv_cancel1);

        editDialog.show();

        // Prefilled with the current name, so saving unchanged text writes the
        // same value again.
        nameInput.setText(longClickListener.adapter.items.get(longClickListener.position).name);

        // The save listener gets the field and dialog so it can read the text and close the dialog
        // on success.
        changeBtn.setOnClickListener(new SaveNameClickListener(this, nameInput, editDialog));
        cancelBtn.setOnClickListener(new CancelDialogClickListener(this, editDialog));
    }
}
