/*
 * Listens to the list screen's interstitial ad and reacts only to its closing, by calling the
 * activity's onInterstitialClosed(). Load, open and failure events add nothing beyond the base
 * class.
 */
package app.category;

import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.google.android.gms.ads.AdListener;

public class TransactionAdListener extends AdListener {

    public final TransactionListActivity activity;

    public TransactionAdListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        activity.onInterstitialClosed();
    }
}
