package app.category;

import androidx.viewpager.widget.ViewPager;

import com.obrotec.expenses.financetracking.activity.HistoryActivity;

/**
 * When a page is selected, fragment i loads page i + 1 for indexes 0 to 4. Any other index is
 * ignored.
 */
public class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {

    public final HistoryActivity.HistoryPagerAdapter pageAdapter;

    public HistoryPageChangeListener(HistoryActivity activity, HistoryActivity.HistoryPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only page 0 first notifies the adapter's observers before loading.
        if (i == 0) {
            // Notify the adapter's observers that the data changed
            pageAdapter.notifyDataSetChanged();
            // refreshTab is 1-based: index 0 loads page 1 and index 4 loads page 5.
            pageAdapter.fragments.get(i).refreshTab(i + 1);
        } else if (i == 1) {
            pageAdapter.fragments.get(i).refreshTab(i + 1);
        } else if (i == 2) {
            pageAdapter.fragments.get(i).refreshTab(i + 1);
        } else if (i == 3) {
            pageAdapter.fragments.get(i).refreshTab(i + 1);

        } else if (i == 4) {
            pageAdapter.fragments.get(i).refreshTab(i + 1);
        }
    }
}
