package app.category;

import android.widget.FrameLayout;

import com.obrotec.expenses.financetracking.activity.HistoryActivity;

/**
 * Empties the ad container when c() receives an error. i() and j() do nothing.
 */
public class HistoryAdListener implements a7.a {

    public final HistoryActivity activity;
    public final FrameLayout layout;

    public HistoryAdListener(HistoryActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void c(y6.c_2 error) {
        // Clear the ad container on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.removeAllViews();
            }
        });
    }

    @Override
    public void i() {
    }

    @Override
    public void j() {
    }
}
