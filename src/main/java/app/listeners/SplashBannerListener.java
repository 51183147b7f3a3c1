/*
 * Banner callbacks for the splash screen: loads and clicks are ignored, and a failed load empties
 * the banner container.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.obrotec.expenses.financetracking.ui.SplashActivity;

import adcallbacks.BannerCallbacks;
import aderrors.MediationError;

public class SplashBannerListener implements BannerCallbacks {
    public final SplashActivity activity;
    public final FrameLayout container;

    public SplashBannerListener(SplashActivity activity, FrameLayout container){
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onClicked() {

    }

    @Override
    public void onLoadFailed(MediationError error) {
        // Views may be changed only on the UI thread, so the removal is posted there whatever
        // thread reports the failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        });
    }
}
