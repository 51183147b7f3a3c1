/*
 * Opens the history screen and then, if the shared static interstitial ad has finished loading,
 * shows it.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.HistoryActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.google.android.gms.ads.InterstitialAd;

public class HistoryNavListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public HistoryNavListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), HistoryActivity.class));
        InterstitialAd ad = TransactionListActivity.interstitialAd;
        // The null check covers an ad that was never created, and isLoaded() keeps show() from
        // running before loading completes.
        if (ad != null && ad.isLoaded()) {
            TransactionListActivity.interstitialAd.show();
        }
    }
}
