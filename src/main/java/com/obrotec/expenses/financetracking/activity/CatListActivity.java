/*
 * Shows the preset categories in a four-column grid. onCreate stores a fresh list from presets()
 * in the static categories field. It hands that list, together with the "ChangeIconOnly" and
 * "SelectIcon" string extras and this activity, to CategoryAdapter. presets() builds a new list on
 * every call, passing drawable resource IDs both as ints and as their decimal strings.
 */
package com.obrotec.expenses.financetracking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.expenses.financetracking.R;

import java.util.ArrayList;
import java.util.List;

import app.categories.CategoryAdapter;
import app.category.CategoryItem;

public class CatListActivity extends AppCompatActivity {
    public RecyclerView categoryRecyclerView;
    /**
     * Static, so it is shared by all instances and outlives any one activity. It is null until the
     * first onCreate runs, and each onCreate replaces it with a new list.
     */
    public static List<CategoryItem> categories = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catlist_toadd);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.recycler_catlist);
        // Either extra may be absent, in which case getStringExtra returns null and the adapter
        // receives null.
        String changeIconOnly = getIntent().getStringExtra("ChangeIconOnly");
        String selectIcon = getIntent().getStringExtra("SelectIcon");
        categories = presets();

        // Only the last layout manager set takes effect, so this vertical linear manager is
        // replaced at once and the list shows as a 4-column grid.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        categoryRecyclerView.setLayoutManager(mLayoutManager);
        categoryRecyclerView.setAdapter(new CategoryAdapter(categories, this, changeIconOnly, selectIcon));
    }

    /**
     * The preset categories; DatabaseHelper seeds the default categories from them.
     */
    public static List<CategoryItem> presets() {
        List<CategoryItem> categories = new ArrayList<CategoryItem>();
        //Added categories
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_tvw), String.valueOf(R.drawable.cat_tv), R.drawable.cat_tv, String.valueOf(R.drawable.cat_tv), String.valueOf(R.drawable.cat_tv), R.color.bgblue, "Cinema", 1, 1, 0));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_grow), String.valueOf(R.drawable.cat_gro), R.drawable.cat_gro, String.valueOf(R.drawable.cat_gro), String.valueOf(R.drawable.cat_gro), R.color.bgblue, "Grocerices", 1, 1, 1));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_clothingw), String.valueOf(R.drawable.cat_clothing), R.drawable.cat_clothing, String.valueOf(R.drawable.cat_clothing), String.valueOf(R.drawable.cat_clothing), R.color.bgblue, "Clothes", 1, 1, 2));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_homew), String.valueOf(R.drawable.cat_home), R.drawable.cat_home, String.valueOf(R.drawable.cat_home), String.valueOf(R.drawable.cat_home), R.color.bgblue, "Home", 1, 1, 3));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_vehicalw), String.valueOf(R.drawable.cat_vehical), R.drawable.cat_vehical, String.valueOf(R.drawable.cat_vehical), String.valueOf(R.drawable.cat_vehical), R.color.bgblue, "Vehical", 1, 1, 4));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_savingw), String.valueOf(R.drawable.cat_saving), R.drawable.cat_saving, String.valueOf(R.drawable.cat_saving), String.valueOf(R.drawable.cat_saving), R.color.bgblue, "Savings", 1, 1, 5));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_kidw), String.valueOf(R.drawable.cat_kid), R.drawable.cat_kid, String.valueOf(R.drawable.cat_kid), String.valueOf(R.drawable.cat_kid), R.color.bgblue, "Kids", 1, 1, 6));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_giftw), String.valueOf(R.drawable.cat_gift), R.drawable.cat_gift, String.valueOf(R.drawable.cat_gift), String.valueOf(R.drawable.cat_gift), R.color.bgblue, "Gift", 1, 1, 7));
        // The last argument is 7 here as well as for Gift, so two entries share that value.
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_travelw), String.valueOf(R.drawable.cat_travel), R.drawable.cat_travel, String.valueOf(R.drawable.cat_travel), String.valueOf(R.drawable.cat_travel), R.color.bgblue, "Trvelling", 1, 1, 7));
        // From here on the first of the three ints is 2 rather than 1, and the last runs 27 to 29
        // instead of 0 to 7.
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_busw), String.valueOf(R.drawable.cat_bus), R.drawable.cat_bus, String.valueOf(R.drawable.cat_bus), String.valueOf(R.drawable.cat_bus), R.color.bgblue, "Business", 2, 1, 27));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_loanw), String.valueOf(R.drawable.cat_loan), R.drawable.cat_loan, String.valueOf(R.drawable.cat_loan), String.valueOf(R.drawable.cat_loan), R.color.bgblue, "Loan", 2, 1, 28));
        categories.add(new CategoryItem(String.valueOf(R.drawable.cat_salaryw), String.valueOf(R.drawable.cat_salary), R.drawable.cat_salary, String.valueOf(R.drawable.cat_salary), String.valueOf(R.drawable.cat_salary), R.color.bgblue, "Salary", 2, 1, 29));
        return categories;
    }
}
