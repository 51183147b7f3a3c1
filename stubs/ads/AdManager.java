/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package ads;

import android.os.Handler;
import android.os.Looper;

import adcallbacks.InterstitialCallbacks;
import aderrors.MediationError;

public final class AdManager {
    private static InterstitialCallbacks listener;

    private AdManager() {}

    public static void setInterstitialListener(InterstitialCallbacks callbacks) {
        listener = callbacks;
    }

    /** Reports the failed load to the interstitial listener on the main looper. */
    public static void loadInterstitial(String placement) {
        final InterstitialCallbacks callbacks = listener;
        if (callbacks == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onLoadFailed(new MediationError("No fill"));
            }
        });
    }

    public static void showInterstitial() {}
}
