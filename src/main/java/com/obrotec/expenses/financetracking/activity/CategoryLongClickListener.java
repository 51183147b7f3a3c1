/*
 * Opens a three-option menu for one category row on a long press. The adapter and row position are
 * kept here and handed, along with the dialog, to ChangeNameClickListener, ChangeIconClickListener
 * and DeleteOptionClickListener, which reach the row's CategoryItem through them.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.obrotec.expenses.financetracking.R;

// Long tap opens name change, icon change and delete
public class CategoryLongClickListener implements View.OnLongClickListener {
    /**
     * Position of the row this listener was attached to, used by each option to pick its
     * CategoryItem from adapter.items.
     */
    public final CategoryListActivity.CategoryListFragment.CategoryAdapter adapter;
    public final int position;

    public CategoryLongClickListener(CategoryListActivity.CategoryListFragment.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        final Dialog optionDialog = new Dialog(adapter.fragment.getActivity());
        optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionDialog.setContentView(R.layout.dialog_1);
        optionDialog.setCancelable(true);
        optionDialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the dialog_1 layout's own shape show without the
        // default frame.
        optionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        optionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        optionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        LinearLayout name = (LinearLayout) optionDialog.findViewById(R.id.layoutDialogOption1);
        LinearLayout icon = (LinearLayout) optionDialog.findViewById(R.id.layoutDialogOption2);
        LinearLayout delete = (LinearLayout) optionDialog.findViewById(R.id.layoutDialogOption3);

        // The option views are found before show and wired after it; each option closes this
        // dialog itself.
        optionDialog.show();

        name.setOnClickListener(new ChangeNameClickListener(this, optionDialog));
        icon.setOnClickListener(new ChangeIconClickListener(this, optionDialog));
        delete.setOnClickListener(new DeleteOptionClickListener(this, optionDialog));

        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
