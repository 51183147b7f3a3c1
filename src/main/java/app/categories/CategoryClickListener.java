/*
 * Handles a tap on a category row by storing that row's icon string in the "MyPrefs" preferences
 * and then acting on the adapter's two flags. When selectFlag is "true", it writes the icon back
 * to the category through DatabaseHelper and opens the category list, passing the icon and the
 * position as extras. When backFlag is "true", it stores the tapped category in the static
 * CategoryAdapter.selectedCategory and goes back if the context is a CatListActivity. If both
 * flags are "true", both branches run in that order.
 */
package app.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.CatListActivity;

import app.database.DatabaseHelper;

public class CategoryClickListener implements View.OnClickListener
{

    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Remember the icon of the tapped row
        adapter.prefs = adapter.context.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        Editor editor = adapter.prefs.edit();
        adapter.selectedImage = adapter.categories.get(position).icon;
        // The key "position" stores the icon string, not the row index.
        editor.putString("position", adapter.selectedImage);
        // commit writes synchronously, so the value is saved before either branch below starts
        // another screen.
        editor.commit();

        DatabaseHelper db = new DatabaseHelper(adapter.context);

        // equals is called on the flag itself, so a null flag throws NullPointerException here.
        if (adapter.selectFlag.equals("true"))
        {
            CategoryAdapter.selectedCategory = adapter.categories.get(position);

            // selectedImage was read from this same item, so the icon keeps its value;
            // selectedCategory is the list's own item object, not a copy.
            CategoryAdapter.selectedCategory.icon = adapter.selectedImage;

            db.updateCategoryIcon(adapter.context, CategoryAdapter.selectedCategory);

            Intent intent = new Intent(adapter.context,
                    com.obrotec.expenses.financetracking.activity.CategoryListActivity.class);
            intent.putExtra("UpdatedImage", adapter.selectedImage);
            intent.putExtra("ChangeIconPosition", position);
            adapter.context.startActivity(intent);
        }
        if (adapter.backFlag.equals("true"))
        {
            CategoryAdapter.selectedCategory = adapter.categories.get(position);

            // The cast runs before the instanceof check, so a context that is not an Activity
            // throws ClassCastException.
            Activity activity = (Activity) adapter.context;
            if (activity instanceof CatListActivity) {
                activity.onBackPressed();
            }
        }


    }
}
