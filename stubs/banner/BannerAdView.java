/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package banner;

import android.content.Context;
import android.widget.FrameLayout;

import adcallbacks.BannerCallbacks;

/** Stays empty. */
public final class BannerAdView extends FrameLayout {
    public BannerCallbacks listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerListener(BannerCallbacks listener) {
        this.listener = listener;
    }
}
