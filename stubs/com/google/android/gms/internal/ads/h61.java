// Stand-in for the ad SDK's internal delegate module (not served here).
package com.google.android.gms.internal.ads;

/** Holds the delegate in a; the second argument is unused. */
public class h61 {
    public final hd1 a;

    public h61(hd1 delegate, Object unused) {
        this.a = delegate;
    }
}
