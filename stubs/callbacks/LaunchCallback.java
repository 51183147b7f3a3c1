/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package callbacks;

public interface LaunchCallback {
}
