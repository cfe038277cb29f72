// Stand-in for the ad SDK's internal built component (not served here).
package com.google.android.gms.internal.ads;

/** The parts an i51 builder was given, each under the builder method's name. */
public class s61 {
    public final Object s;
    public final ig1 o;
    public final al1 g;
    public final hc2 t;
    public final h61 k;
    public final i41 e;

    s61(Object s, ig1 o, al1 g, hc2 t, h61 k, i41 e) {
        this.s = s;
        this.o = o;
        this.g = g;
        this.t = t;
        this.k = k;
        this.e = e;
    }
}
