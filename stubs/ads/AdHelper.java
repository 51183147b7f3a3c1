/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adevents.AdLoadListener;
import aderrors.AdFailure;

/** Banners stay empty. */
public final class AdHelper {
    private AdHelper() {}

    public static void showBanner(Activity activity, FrameLayout container) {}

    public static void loadBanner(Activity activity, FrameLayout container) {}

    /** Reports the failed load to the listener on the main looper. */
    public static void loadBanner(Activity activity, FrameLayout container, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdFailure());
            }
        });
    }
}
