/*
 * Click handler that sends a tap on its view to the custom-category screen's onBackPressed(),
 * acting like the system Back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.NewCategoryCustomActivity;

public class CategoryCustomBackListener implements View.OnClickListener {

    public final NewCategoryCustomActivity activity;

    public CategoryCustomBackListener(NewCategoryCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
