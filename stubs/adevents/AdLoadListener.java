/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package adevents;

import aderrors.AdFailure;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdFailed(AdFailure error);
}
