/* Stand-in for the Google Mobile Ads SDK, which is not served: no ad ever fills. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
