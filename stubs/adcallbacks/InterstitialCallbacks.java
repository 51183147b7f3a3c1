/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package adcallbacks;

import aderrors.MediationError;

public interface InterstitialCallbacks {
    void onReady();

    void onLoadFailed(MediationError error);

    void onOpened();

    void onClosed();

    void onShowSucceeded();

    void onShowFailed(MediationError error);

    void onClicked();
}
