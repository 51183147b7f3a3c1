/* Stand-in for the Google Mobile Ads SDK, which is not served: no ad ever fills. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Reports the failed load to the listener on the main looper, as the SDK does. */
    static void reportNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        // Every request fails with no fill here; the SDK may load one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
