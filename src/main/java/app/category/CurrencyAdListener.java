package app.category;

import android.widget.FrameLayout;

import com.obrotec.expenses.financetracking.activity.CurrencySelectActivity;

/**
 * Empties the ad container when c() receives an error. i() and j() do nothing.
 */
public class CurrencyAdListener implements a7.a {

    public final CurrencySelectActivity activity;
    public final FrameLayout layout;

    public CurrencyAdListener(CurrencySelectActivity activity, FrameLayout layout) {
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
