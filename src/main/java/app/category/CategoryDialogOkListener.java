/*
 * Handles a dialog's OK button by closing the dialog and then opening the category list screen
 * from the activity passed in. The listener keeps that activity so it can start the screen.
 */
package app.category;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obrotec.expenses.financetracking.activity.CategoryListActivity;

public final class CategoryDialogOkListener implements DialogInterface.OnClickListener{
    public final FragmentActivity activity;

    public CategoryDialogOkListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, CategoryListActivity.class));
    }
}
