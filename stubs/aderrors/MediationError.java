/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package aderrors;

public final class MediationError {
    public final String message;

    public MediationError(String message) {
        this.message = message;
    }
}
