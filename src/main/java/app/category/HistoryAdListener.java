package app.category;

import android.widget.FrameLayout;

import com.obrotec.expenses.financetracking.activity.HistoryActivity;

import adcallbacks.BannerCallbacks;
import aderrors.MediationError;

/**
 * Empties the ad container when a load fails. onLoaded() and onClicked() do nothing.
 */
public class HistoryAdListener implements BannerCallbacks {

    public final HistoryActivity activity;
    public final FrameLayout layout;

    public HistoryAdListener(HistoryActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onLoadFailed(MediationError error) {
        // Clear the ad container on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.removeAllViews();
            }
        });
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onClicked() {
    }
}
