/*
 * Sets up a screen for adding a custom category: it fills the type spinner, reads the current
 * category count and fills the icon and colour id lists. Clicks on the icon, the back arrow and
 * the add button go to listeners that each receive this activity, so they can reach its public
 * fields. The shown icon follows the static CategoryAdapter.selectedCategory, which is cleared on
 * create and on back and reapplied on resume.
 */
package com.obrotec.expenses.financetracking.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.categories.CategoryAdapter;
import app.category.CategoryCustomBackListener;
import app.category.CategoryCustomSaveClickListener;
import app.category.CategoryTypeAdapter;
import app.category.IconSelectListener;
import app.database.DatabaseHelper;

import util.DebugLog;

public class NewCategoryCustomActivity extends AppCompatActivity {
    public static boolean categorySaved;
    public Button addButton;
    public Spinner addToSpinner;
    public DatabaseHelper dbHelper;
    public ImageView backArrow;
    public CircleImageView iconView;
    public String categoryName;
    public EditText nameInput;
    public Spinner typeSpinner;
    public ArrayList<Integer> iconResIds = new ArrayList();
    public ArrayList<Integer> colorResIds = new ArrayList();
    public int categoryCount;

    public void onBackPressed() {
        // Clears the shared selection before finishing, and reports RESULT_OK even on back.
        CategoryAdapter.selectedCategory = null;
        setResult(RESULT_OK);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_categories);
        this.dbHelper = new DatabaseHelper(this);
        // Starts with no selected icon, so iconView keeps its layout image until a selection
        // appears.
        CategoryAdapter.selectedCategory = null;
        this.iconView = (CircleImageView) findViewById(R.id.iv_add_new_cat);
        this.nameInput = (EditText) findViewById(R.id.edt_new_cat_name);
        this.addToSpinner = (Spinner) findViewById(R.id.spinner_add_cat_to);
        this.addToSpinner.setSelection(1);
        this.typeSpinner = (Spinner) findViewById(R.id.spinner_cat_type);
        // Index 0 is a prompt, 1 is Expense and 2 is Income; any code that reads the spinner
        // position sees that order.
        String[] items = new String[]{"Select Cateogry Type", "Expense", "Income"};
        ArrayAdapter category_type_adapter = new CategoryTypeAdapter(this, this, R.layout.spinner_item, items);
        category_type_adapter.setDropDownViewResource(R.layout.spinner_item);
        this.typeSpinner.setAdapter(category_type_adapter);
        this.addButton = (Button) findViewById(R.id.btn_add_cat);
        this.backArrow = (ImageView) findViewById(R.id.back_arw);
        // The count is read once here and is not refreshed when the activity resumes.
        this.categoryCount = this.dbHelper.getCategoryCount();
        DebugLog.startBuilder("onCreate: Size Var").append(this.categoryCount);
        if (CategoryAdapter.selectedCategory != null) {
            // icon must hold a drawable resource id as a decimal string; otherwise
            // Integer.parseInt throws NumberFormatException.
            this.iconView.setImageResource(Integer.parseInt(CategoryAdapter.selectedCategory.icon));
        }
        // The icon and colour lists are filled in this fixed order, which sets each entry's index.
        this.iconResIds.add(Integer.valueOf(R.drawable.cat_travel));
        this.iconResIds.add(Integer.valueOf(R.drawable.cat_kid));
        this.iconResIds.add(Integer.valueOf(R.drawable.cat_gift));
        this.iconResIds.add(Integer.valueOf(R.drawable.cat_saving));
        this.iconResIds.add(Integer.valueOf(R.drawable.cat_clothing));
        this.iconResIds.add(Integer.valueOf(R.drawable.cat_loan));
        this.colorResIds.add(Integer.valueOf(R.color.colorPrimary));
        this.colorResIds.add(Integer.valueOf(R.color.colorPrimary));
        this.colorResIds.add(Integer.valueOf(R.color.colorPrimary));
        this.colorResIds.add(Integer.valueOf(R.color.bgblue));
        this.colorResIds.add(Integer.valueOf(R.color.bgblue));
        this.colorResIds.add(Integer.valueOf(R.color.bgblue));
        this.colorResIds.add(Integer.valueOf(R.color.bgblue));
        this.iconView.setOnClickListener(new IconSelectListener(this));
        this.backArrow.setOnClickListener(new CategoryCustomBackListener(this));
        this.addButton.setOnClickListener(new CategoryCustomSaveClickListener(this));
    }

    public void onResume() {
        // Runs after onCreate and on every return to this screen, so an icon selected while the
        // screen was hidden appears here; with no selection, the current image stays.
        super.onResume();
        if (CategoryAdapter.selectedCategory != null) {
            this.iconView.setImageResource(Integer.parseInt(CategoryAdapter.selectedCategory.icon));
        }
    }
}
