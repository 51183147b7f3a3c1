/*
 * Ad listener that ignores failed loads: onAdFailedToLoad has an empty body.
 */
package app.category;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
