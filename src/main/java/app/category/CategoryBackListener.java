/*
 * Click handler that sends a tap on its view to the category list's onBackPressed(), acting like
 * the system Back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.CategoryListActivity;

public class CategoryBackListener implements View.OnClickListener {

    public final CategoryListActivity activity;

    public CategoryBackListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
