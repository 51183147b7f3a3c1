/*
 * Click handler for the first tab of CategoryListActivity: it moves the a_add icon and the
 * selected state to tab1, swaps in a type-1 CategoryListFragment with custom animations, then sets
 * the shared static isExpenseMode to true and refreshes the shared static adapter.
 * CategoryIncomeTabListener mirrors it, so the two must keep opposite icon, selection and flag
 * values.
 */
package app.category;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.CategoryListActivity;

/**
 * First category tab. Only the selected tab shows the a_add icon; resource 0 clears the other
 * tab's image.
 */
public class CategoryExpenseTabListener implements View.OnClickListener {

    /**
     * The activity whose public tab views, fragment manager and static state every click changes;
     * it is fixed at construction.
     */
    public final CategoryListActivity activity;

    public CategoryExpenseTabListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both images are set before the selection check, so a repeat tap on the already selected
        // tab still reapplies the icons.
        activity.tab2.setImageResource(0);
        activity.tab1.setImageResource(R.drawable.a_add);
        if (!activity.tab1.isSelected()) {
            activity.tab1.setSelected(true);
            activity.tab2.setSelected(false);
            // List type 1 belongs to this tab and type 2 to the other. The fragment is swapped
            // only when this tab wasn't already selected.
            CategoryListActivity.CategoryListFragment newCategoryFragment = new CategoryListActivity.CategoryListFragment(
                    1);
            // Replace the container content with the list for this tab
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The animations must be set before replace in the same transaction to apply to it;
            // enter and exit play on this replace, while pop_enter and pop_exit would apply only
            // if the transaction were popped from a back stack.
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.container, newCategoryFragment);
            transaction.commit();

        }
        // The static flag and the adapter refresh run on every click, even when the tab was
        // already selected.
        CategoryListActivity.isExpenseMode = true;
        // adapter is a static field of CategoryListActivity, so it must be assigned before any tab
        // click or this call throws a NullPointerException.
        CategoryListActivity.adapter.notifyDataSetChanged();
    }
}
