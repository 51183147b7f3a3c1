/*
 * Click handler for the second tab of CategoryListActivity: it gives tab2 the a_add icon and the
 * selected state, swaps in a type-2 CategoryListFragment with custom animations, then sets the
 * shared static isExpenseMode to false and refreshes the shared static adapter. It must stay the
 * exact mirror of CategoryExpenseTabListener, or the icon, selection and flag can disagree between
 * the two tabs.
 */
package app.category;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.CategoryListActivity;

/**
 * Second category tab. Only the selected tab shows the a_add icon; resource 0 clears the other
 * tab's image.
 */
public class CategoryIncomeTabListener implements View.OnClickListener {

    /**
     * The activity whose public tab views, fragment manager and static state every click changes;
     * it is fixed at construction.
     */
    public final CategoryListActivity activity;

    public CategoryIncomeTabListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The icons are swapped before the selection check, so tapping this tab while it is
        // already selected still reapplies them.
        activity.tab2.setImageResource(R.drawable.a_add);
        activity.tab1.setImageResource(0);
        if (!activity.tab2.isSelected()) {
            activity.tab2.setSelected(true);
            activity.tab1.setSelected(false);
            // List type 2 belongs to this tab and type 1 to the other. The fragment is swapped
            // only when this tab wasn't already selected.
            CategoryListActivity.CategoryListFragment newCategoryFragment = new CategoryListActivity.CategoryListFragment(
                    2);
            // Replace the container content with the list for this tab
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The animations must come before replace in the same transaction to take effect on
            // it; the pop pair would apply only if this transaction were popped from a back stack.
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.container, newCategoryFragment);
            transaction.commit();

        }
        // The static flag and the adapter refresh run on every click, even when the tab was
        // already selected.
        CategoryListActivity.isExpenseMode = false;
        // Because adapter is static on CategoryListActivity, it must already be set when this tab
        // is tapped, or this call throws a NullPointerException.
        CategoryListActivity.adapter.notifyDataSetChanged();
    }
}
