/*
 * Opens the graph screen and then, if the shared static interstitial ad has finished loading,
 * shows it.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.GraphViewActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.google.android.gms.ads.InterstitialAd;

public class GraphNavListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public GraphNavListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), GraphViewActivity.class));
        InterstitialAd ad = TransactionListActivity.interstitialAd;
        // The null check covers an ad that was never created, and isLoaded() keeps show() from
        // running before loading completes.
        if (ad != null && ad.isLoaded()) {
            TransactionListActivity.interstitialAd.show();
        }

    }
}
