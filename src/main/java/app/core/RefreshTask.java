/*
 * AsyncTask with an empty background step, used only to defer a reload to onPostExecute on the
 * main thread. There it finds the ViewPager R.id.pager, takes the current page's fragment from
 * HistoryActivity.HistoryPagerAdapter.fragments and calls refreshTab with the 1-based page number.
 * The activity passed in must host that pager with that adapter type, or the cast throws a
 * ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.viewpager.widget.ViewPager;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.HistoryActivity;

/**
 * Started when a history page resumes, e.g. back from an edit or a reschedule: reloads the page on
 * show, as HistoryPageChangeListener does when a page is selected.
 */
public class RefreshTask extends AsyncTask<Void, Void, Void> {
    public final Activity activity;

    public RefreshTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The pages touch their views, so the reload runs here, on the main thread, and not once
        // the activity is going away.
        if (activity.isFinishing()) {
            return;
        }
        // The pager is looked up when the task finishes rather than in the constructor, so the
        // page reloaded is the one showing at that moment.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // For example, with the third page showing, getCurrentItem returns 2, fragments.get(2) is
        // chosen and refreshTab(3) is called.
        int page = pager.getCurrentItem();
        // refreshTab is 1-based, like the ARG_PAGE of each page.
        ((HistoryActivity.HistoryPagerAdapter) pager.getAdapter()).fragments.get(page).refreshTab(page + 1);
    }
}
