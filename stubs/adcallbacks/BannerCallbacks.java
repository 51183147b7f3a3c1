/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package adcallbacks;

import aderrors.MediationError;

public interface BannerCallbacks {
    void onLoaded();

    void onClicked();

    void onLoadFailed(MediationError error);
}
