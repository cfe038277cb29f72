// Stand-in for the ad SDK's internal tracking module (not served here).
package com.google.android.gms.internal.ads;

/** A tracking module; its argument is unused. */
public class hc2 {
    public hc2(Object unused) {
    }
}
