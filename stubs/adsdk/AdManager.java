/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import aderrors.MediationError;
import banner.AdFormat;
import banner.AdSize;
import banner.BannerAdView;

public final class AdManager {
    private AdManager() {}

    public static void initialize(Activity activity, String appKey, AdFormat... formats) {}

    public static BannerAdView createBanner(Activity activity, AdSize size) {
        return new BannerAdView(activity);
    }

    /** Reports the failed load to the banner's listener on the main looper. */
    public static void loadBanner(final BannerAdView banner) {
        if (banner.listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                banner.listener.onLoadFailed(new MediationError("No fill"));
            }
        });
    }
}
