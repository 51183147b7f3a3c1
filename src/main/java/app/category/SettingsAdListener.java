/*
 * Reacts to ad load events for the settings screen. A loaded or clicked ad needs no action; on
 * failure the ad container is emptied.
 */
package app.category;

import android.widget.FrameLayout;

import aderrors.AdFailure;
import adevents.AdLoadListener;

import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class SettingsAdListener implements AdLoadListener {
    public final FrameLayout container;
    public final SettingsActivity activity;

    public SettingsAdListener(SettingsActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed(AdFailure error) {
        // Views may only be changed on the UI thread, so the clearing goes through runOnUiThread
        // in case the failure is reported from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        });
    }
}
