/* Stand-in for the Google Mobile Ads SDK, which is not served: no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here; the SDK displays a loaded ad.
     */
    public void show() {}
}
