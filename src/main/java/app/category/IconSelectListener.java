/*
 * From the custom-category screen, opens the category list in icon-picking mode.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.CatListActivity;
import com.obrotec.expenses.financetracking.activity.NewCategoryCustomActivity;

public class IconSelectListener implements View.OnClickListener {

    public final NewCategoryCustomActivity activity;

    public IconSelectListener(NewCategoryCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent goToCategoryList = new Intent(activity, CatListActivity.class);
        // Both flags are passed as the strings "true" and "false", not as booleans. The screen is
        // started with startActivity, so no result comes back through this call.
        goToCategoryList.putExtra("SelectIcon", "true");
        goToCategoryList.putExtra("ChangeIconOnly", "false");
        activity.startActivity(goToCategoryList);
    }
}
