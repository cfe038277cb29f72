// Stand-in for the ad SDK's internal timing entry (not served here).
package com.google.android.gms.internal.ads;

/** Holds its timestamp in a; the other arguments are unused. */
public class n00 {
    public final long a;

    public n00(long timestamp, Object unusedA, Object unusedB) {
        this.a = timestamp;
    }
}
