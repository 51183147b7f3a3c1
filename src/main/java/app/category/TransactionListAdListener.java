/*
 * Runs an interstitial ad shown from the transaction list on the way to the settings screen. When
 * the ad loads, the listener shows the activity's loading dialog and displays the ad if it is
 * still loaded and valid. When the ad is dismissed or fails, the dialog is closed and
 * SettingsActivity is opened, so settings opens in both cases.
 */
package app.category;

import android.content.Intent;

import com.obrotec.expenses.financetracking.activity.SettingsActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class TransactionListAdListener implements InterstitialAdListener{
    public final TransactionListActivity activity;

    public TransactionListAdListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // isShowing guards the dismiss so it runs only while the dialog is on screen.
        if (activity.adLoadingDialog.isShowing()) {
            activity.adLoadingDialog.dismiss();
        }
        Intent intent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (activity.adLoadingDialog.isShowing()) {
            activity.adLoadingDialog.dismiss();
        }
        Intent intent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The loading dialog is shown first. The ad is then shown only when fbInterstitialAd
        // exists, reports loaded and is not invalidated.
        activity.adLoadingDialog.show();
        if (activity.fbInterstitialAd == null || !activity.fbInterstitialAd.isAdLoaded()) {
            return;
        }
        if (activity.fbInterstitialAd.isAdInvalidated()) {
            return;
        }
        activity.fbInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
