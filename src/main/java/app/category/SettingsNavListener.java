/*
 * Click handler that TransactionListActivity sets on its settings button. It shows the activity's
 * loading dialog, builds a new com.facebook.ads InterstitialAd with the id from
 * LauncherActivity.adSettings, stores it on the activity and starts loading it with a
 * TransactionListAdListener attached. What happens after the ad loads or fails is left to that
 * listener, which receives the same activity.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.obrotec.expenses.financetracking.ui.LauncherActivity;
import com.facebook.ads.InterstitialAd;

public class SettingsNavListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public SettingsNavListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading dialog is shown before the request. Each click builds a new interstitial
        // from adSettings and replaces any previous one on the activity.
        activity.adLoadingDialog.show();
        activity.fbInterstitialAd = new InterstitialAd(activity,
                LauncherActivity.adSettings.getFbInter());
        TransactionListAdListener interstitialAdListener = new TransactionListAdListener(activity);

        activity.fbInterstitialAd.loadAd(
                activity.fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
