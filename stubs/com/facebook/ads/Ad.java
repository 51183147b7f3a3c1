/* Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever fills. */
package com.facebook.ads;

public interface Ad {
}
