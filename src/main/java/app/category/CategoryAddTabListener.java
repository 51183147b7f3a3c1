package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.CategoryListActivity;

/**
 * First category tab. Only the selected tab shows the a_add icon; resource 0 clears the other
 * tab's image.
 */
public class CategoryAddTabListener implements View.OnClickListener {

    public final CategoryListActivity activity;

    public CategoryAddTabListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.secondTab.setImageResource(0);
        activity.firstTab.setImageResource(R.drawable.a_add);
        if (!activity.firstTab.isSelected()) {
            activity.firstTab.setSelected(true);
            activity.secondTab.setSelected(false);
            // List type 1 belongs to this tab and type 2 to the other. The fragment is swapped
            // only when this tab wasn't already selected.
            CategoryListActivity.CategoryListFragment newCategoryFragment = new CategoryListActivity.CategoryListFragment(
                    1);
            // Replace the container content with the list for this tab
            o0.j_2 fragmentManager = (o0.j_2) activity.m();
            o0.a transaction = new o0.a(fragmentManager);
            transaction.f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.e(com.karumi.dexter.R.id.container, newCategoryFragment);
            transaction.i();

        }
        // The static flag and the adapter refresh run on every click, even when the tab was
        // already selected.
        CategoryListActivity.firstTabSelected = true;
        CategoryListActivity.categoryAdapter.notifyDataSetChanged();
    }
}
