/*
 * Ad listener that ignores load failures; its other callbacks keep the AdListener defaults.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

public final class SilentAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int error) {
        //does nothing.
    }
}
