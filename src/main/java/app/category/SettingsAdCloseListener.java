/*
 * Ad listener for the settings screen that resumes the screen's flow by calling continueAfterAd
 * once the ad is closed.
 */
package app.category;

import com.obrotec.expenses.financetracking.activity.SettingsActivity;
import com.google.android.gms.ads.AdListener;

public class SettingsAdCloseListener extends AdListener {
    public final SettingsActivity activity;

    public SettingsAdCloseListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onAdClosed() {
        activity.continueAfterAd();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load only reaches the base class, so continueAfterAd runs only after a close.
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdOpened() {
    }
}
