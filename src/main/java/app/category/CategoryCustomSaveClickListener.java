/*
 * Saves a user-made category when the save button of NewCategoryCustomActivity is clicked. It
 * first checks the name field, both spinners and the icon set held in the static
 * CategoryAdapter.selectedCategory. It then builds one CategoryItem that copies that item's icon
 * and color fields, adds the trimmed name, and passes it to the activity's
 * dbHelper.insertCategories. The add-to spinner decides the stored position and the static
 * categorySaved flag, and the type spinner decides the type number. After the insert the activity
 * goes back and the shared selection is cleared.
 */
package app.category;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import app.categories.CategoryAdapter;

import com.obrotec.expenses.financetracking.activity.NewCategoryCustomActivity;

import util.DebugLog;

import java.util.ArrayList;

public class CategoryCustomSaveClickListener implements View.OnClickListener {
    public final NewCategoryCustomActivity activity;

    public CategoryCustomSaveClickListener(NewCategoryCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any blank field stops the save. Position 0 of either spinner counts as nothing chosen.
        // The name is tested and stored trimmed.
        if (activity.nameInput.getText().toString().trim().equals("")
                || CategoryAdapter.selectedCategory == null || activity.addToSpinner.getSelectedItemPosition() == 0
                || activity.typeSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(activity, "Please fill empty data", Toast.LENGTH_SHORT).show();
            return;
        }

        final CategoryItem categoryItem = CategoryAdapter.selectedCategory;
        activity.categoryName = activity.nameInput.getText().toString().trim();
        // Add-to position 1 puts the new category ahead of every other one: it reads the smallest
        // cat_position in the category table and stores one less. If the lowest is 3 the item gets
        // 2; with an empty table firstPosition stays 0 and the item gets -1.
        if (activity.addToSpinner.getSelectedItemPosition() == 1) {
            NewCategoryCustomActivity.categorySaved = true;
            ArrayList<CategoryItem> arrayList = new ArrayList<>();
            DebugLog.builder("onClick: Income Last Id in db is  ").append(activity.dbHelper.getLastCategoryId());
            Cursor query = activity.dbHelper.getReadableDatabase().rawQuery("select cat_position from category order by cat_position asc limit 1", null);
            int firstPosition = 0;
            if (query.moveToFirst()) {
                firstPosition = query.getInt(0);
            }
            query.close();
            int minPosition = firstPosition - 1;
            new StringBuilder().append("MINPOSITION ").append(minPosition);
            // Type position 1 is stored as type 1 and any other chosen position as type 2; the
            // else branch below splits the same way.
            if (activity.typeSpinner.getSelectedItemPosition() == 1) {
                arrayList.add(new CategoryItem(categoryItem.icon, categoryItem.highlightIcon, categoryItem.background, categoryItem.listIcon, categoryItem.detailIcon, categoryItem.listColor,
                        activity.categoryName, 1, 1, minPosition));
            } else {
                arrayList.add(new CategoryItem(categoryItem.icon, categoryItem.highlightIcon, categoryItem.background, categoryItem.listIcon, categoryItem.detailIcon, categoryItem.listColor,
                        activity.categoryName, 2, 1, minPosition));
            }
           activity.dbHelper.insertCategories(arrayList);
        } else {
            // Other add-to positions use the activity's categoryCount as the position.
            NewCategoryCustomActivity.categorySaved = false;
            ArrayList<CategoryItem> arrayList = new ArrayList<>();
            if (activity.typeSpinner.getSelectedItemPosition() == 1) {
                arrayList.add(new CategoryItem(categoryItem.icon, categoryItem.highlightIcon, categoryItem.background, categoryItem.listIcon, categoryItem.detailIcon, categoryItem.listColor,
                        activity.categoryName, 1, 1, activity.categoryCount));
            } else {
                arrayList.add(new CategoryItem(categoryItem.icon, categoryItem.highlightIcon, categoryItem.background, categoryItem.listIcon, categoryItem.detailIcon, categoryItem.listColor,
                        activity.categoryName, 2, 1, activity.categoryCount));
            }
            activity.dbHelper.insertCategories(arrayList);
        }
        activity.onBackPressed();
        // With the static selection cleared, the next save stops at the check above until an icon
        // is picked again.
        CategoryAdapter.selectedCategory = null;
    }
}
