/*
 * Robolectric tests of the category manager. They cover listing both types in cat_position order,
 * enabling and disabling, moving, renaming, changing the icon, deleting and creating categories.
 * Each test drives the screens through their views and then reads the category table with a raw
 * query. Type 1 holds the expense categories and type 2 the income ones, as the queries and the
 * open flag show.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.expenses.financetracking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.category.CategoryItem;
import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {
    /**
     * One helper for each test instance, used both for setup writes and for checks.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Built, set up and idled, so a list filled by posted work is present on return.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static CategoryListActivity open(boolean incomeTab) {
        CategoryListActivity activity = start(CategoryListActivity.class, null);
        if (incomeTab) {
            // tab2 switches the list to income categories.
            activity.tab2.performClick();
            idle();
        }
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.categoryList);
    }

    /**
     * Names are read from the adapter rather than from drawn rows, so rows off screen count too.
     */
    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(activity).getCount(); i++) {
            names.add(((CategoryItem) list(activity).getItemAtPosition(i)).name);
        }
        return names;
    }

    private String query(String sql) {
        Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
        // Returns the first column of the first row, or null when the query finds nothing, and
        // closes the cursor.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /** Long-presses a row and picks an option (layoutDialogOption1..3) of the dialog it opens. */
    private static void longPressOption(Activity activity, int row, int option) {
        // The long press goes to the row's ll_category view, and getChildAt counts visible rows
        // from the top.
        list(activity).getChildAt(row).findViewById(R.id.ll_category).performLongClick();
        // option is layoutDialogOption1 for rename, 2 for change icon or 3 for delete, as the
        // tests below use them.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    @Test
    public void bothTabsListTheirCategoriesInPositionOrder() {
        // A position of -1 sorts Kids and Loan ahead of every default row, while the Add and ADD
        // entries stay last.
        db.getWritableDatabase().execSQL("update category set cat_position=-1 where name in ('Kids','Loan')");
        assertEquals("[Kids, Cinema, Grocerices, Clothes, Home, Vehical, Savings, Gift, Trvelling, Add]", names(open(false)).toString());
        assertEquals("[Loan, Business, Salary, ADD]", names(open(true)).toString());
    }

    @Test
    public void uncheckingDisablesTheCategoryAndHidesItFromTheAddForm() {
        ListView list = list(open(false));
        // Row 1 is Grocerices, second in default order.
        list.getChildAt(1).findViewById(R.id.imgCatOnOff).performClick();
        assertEquals("0", query("select isSelected from category where name='Grocerices'"));
        for (CategoryItem item : db.getCategoriesByType(1)) {
            assertFalse(item.name.equals("Grocerices"));
        }
        // Nine enabled expense categories remain for the add form.
        assertEquals(9, db.getCategoriesByType(1).size());
        // re-ticked, it stays ticked when another row's move redraws the list
        list.getChildAt(1).findViewById(R.id.imgCatOnOff).performClick();
        // Moving row 3 down redraws the list, and the re-ticked row must still show as checked.
        list.getChildAt(3).findViewById(R.id.downarrow).performClick();
        idle();
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.imgCatOnOff)).isChecked());
    }

    @Test
    public void uncheckingTheLastEnabledCategoryOfATypeIsRefused() {
        ListView list = list(open(true));
        // Unchecks all four income rows; the fourth is refused because one must stay enabled.
        for (int row = 0; row < 4; row++) {
            list.getChildAt(row).findViewById(R.id.imgCatOnOff).performClick();
        }
        assertEquals("Last Category cant get disabled", ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("select isSelected from category where name='ADD'"));
        // The count of enabled income categories does not drop below one.
        assertEquals(1, db.getIncomeCategoryCount());
        // re-enabling one counts again, so the other may then go
        list.getChildAt(0).findViewById(R.id.imgCatOnOff).performClick();
        // Re-enabling row 0 brings the count to 2, so ADD may then go and the count returns to 1.
        list.getChildAt(3).findViewById(R.id.imgCatOnOff).performClick();
        assertEquals("0", query("select isSelected from category where name='ADD'"));
        assertEquals(1, db.getIncomeCategoryCount());
    }

    @Test
    public void downSwapsTwoRowsPositions() {
        // Down on row 0 swaps it with row 1: Cinema moves from 0 to 1 and Grocerices from 1 to 0.
        list(open(false)).getChildAt(0).findViewById(R.id.downarrow).performClick();
        assertEquals("1", query("select cat_position from category where name='Cinema'"));
        assertEquals("0", query("select cat_position from category where name='Grocerices'"));
        // A new screen reads the swapped order back from the table.
        assertEquals("[Grocerices, Cinema]", names(open(false)).subList(0, 2).toString());
    }

    @Test
    public void renameStoresTheNewNameAndRefusesABlankOne() {
        CategoryListActivity activity = open(false);
        longPressOption(activity, 0, R.id.layoutDialogOption1);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.edt_catname1);
        // Whitespace alone counts as blank, so the dialog stays open and the name is unchanged.
        name.setText("  ");
        edit.findViewById(R.id.tv_change1).performClick();
        assertEquals("Category name cannot be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertEquals("Cinema", query("select name from category where cat_position=0 and cat_type=1"));
        name.setText("Films");
        // A valid name closes the dialog and is stored in the same row.
        edit.findViewById(R.id.tv_change1).performClick();
        assertFalse(edit.isShowing());
        assertEquals("Films", query("select name from category where cat_position=0 and cat_type=1"));
    }

    @Test
    public void changeIconStoresThePickedPreset() {
        CategoryListActivity activity = open(false);
        longPressOption(activity, 0, R.id.layoutDialogOption2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The flag is passed as the string true.
        assertEquals("true", next.getStringExtra("ChangeIconOnly"));
        CatListActivity grid = start(CatListActivity.class, next);
        RecyclerView icons = grid.findViewById(R.id.recycler_catlist);
        // Grid item 2 is cat_clothingw, and the column stores the drawable id as text.
        icons.getChildAt(2).performClick();
        assertEquals(String.valueOf(R.drawable.cat_clothingw), query("select cat_icon from category where name='Cinema'"));
        // After the pick, the grid returns to the category list.
        assertEquals(CategoryListActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesAnUnusedCategory() {
        longPressOption(open(false), 0, R.id.layoutDialogOption3);
        // yes_delete confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_delete).performClick();
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("select count(*) from category where name='Cinema'"));
    }

    @Test
    public void deleteRefusesAUsedCategoryAndTheOnlyOneOfItsType() {
        // A transaction on Grocerices keeps that category from being deleted.
        db.insertTransaction("5", "Grocerices", "", "2020-01-01", 0, 0, "Expense",
                Integer.parseInt(query("select c_id from category where name='Grocerices'")), "");
        longPressOption(open(false), 1, R.id.layoutDialogOption3);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_delete).performClick();
        assertEquals("Cant Delete it as transaction of this category exists", ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("select count(*) from category where name='Grocerices'"));

        // Leaves ADD as the only income category, so deleting it is refused as well.
        db.getWritableDatabase().execSQL("delete from category where cat_type=2 and name<>'ADD'");
        longPressOption(open(true), 0, R.id.layoutDialogOption3);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_delete).performClick();
        assertEquals("Cannot delete it", ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("select count(*) from category where name='ADD'"));
    }

    @Test
    public void creatingPetsAsAnExpenseAtTheTopStoresItWithTheSmallestPosition() {
        CategoryListActivity list = open(false);
        list.findViewById(R.id.btnAdd).performClick();
        // The add button starts the new-category form.
        NewCategoryCustomActivity form = start(NewCategoryCustomActivity.class, shadowOf(list).getNextStartedActivity());
        form.findViewById(R.id.iv_add_new_cat).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // The grid opens in icon-selection mode.
        assertEquals("true", next.getStringExtra("SelectIcon"));
        CatListActivity grid = start(CatListActivity.class, next);
        ((RecyclerView) grid.findViewById(R.id.recycler_catlist)).getChildAt(6).performClick();
        // Picking grid item 6 closes the grid.
        assertTrue(grid.isFinishing());
        ((EditText) form.findViewById(R.id.edt_new_cat_name)).setText("Pets");
        ((Spinner) form.findViewById(R.id.spinner_add_cat_to)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_cat_type)).setSelection(1);
        // Selection 1 on the add-to spinner and 1 on the type spinner give an expense added at the
        // top.
        form.findViewById(R.id.btn_add_cat).performClick();
        assertTrue(form.isFinishing());
        assertEquals("Pets", query("select name from category where cat_type=1 order by cat_position limit 1"));
        // Added at the top, Pets gets -1, one below the smallest default position of 0.
        assertEquals("-1", query("select cat_position from category where name='Pets'"));
        // The picked icon's drawable id is stored as text.
        assertEquals(String.valueOf(R.drawable.cat_kidw), query("select cat_icon from category where name='Pets'"));
    }
}
