/*
 * Ad listener for the launcher screen's interstitial. It shows the ad once it has loaded. It moves
 * on to the splash screen either when the ad is closed or, after a load failure, after a delay.
 * Both paths start the splash screen and then finish the launcher, so the launcher is not left on
 * the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;

import com.obrotec.expenses.financetracking.ui.LauncherActivity;
import com.obrotec.expenses.financetracking.ui.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class LauncherInterstitialListener extends AdListener {

    public final LauncherActivity activity;

    public LauncherInterstitialListener(LauncherActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent =  new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();

        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        // The Handler is bound to the calling thread's looper; with 3000 ms the user waits three
        // seconds on the launcher before the splash screen opens.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent =  new Intent(activity, SplashActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }, 3000);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        InterstitialAd interstitialAd = activity.interstitialAd;
        if(interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
