/*
 * Interstitial callbacks for the splash flow. The ad is shown through AdManager as soon as it is
 * ready, load failures are logged, and every other event is ignored.
 */
package app.listeners;

import android.util.Log;

import com.obrotec.expenses.financetracking.ui.SplashActivity;

import adcallbacks.InterstitialCallbacks;
import ads.AdManager;
import aderrors.MediationError;
import strings.DebugLog;

public class SplashInterstitialListener implements InterstitialCallbacks {

    public SplashInterstitialListener(SplashActivity activity){

    }

    @Override
    public void onClosed() {
        return;
    }

    @Override
    public void onShowSucceeded() {
        return;
    }

    @Override
    public void onShowFailed(MediationError error) {
        return;
    }

    @Override
    public void onLoadFailed(MediationError error) {
        Log.e("print", DebugLog.builder("onInterstitialAdLoadFailed: ").append(error.message).toString());
    }

    @Override
    public void onOpened() {
        return;
    }

    @Override
    public void onClicked() {
        return;
    }

    @Override
    public void onReady() {
        // Showing on ready makes the interstitial appear as soon as a load finishes, with no
        // separate show call.
        AdManager.showInterstitial();
    }
}
