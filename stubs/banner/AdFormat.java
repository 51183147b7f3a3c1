/* Stand-in for the mediation ad SDK, which is not served: no ad ever fills. */
package banner;

public enum AdFormat {
    BANNER
}
