// Stand-in for the ad SDK's internal component builder (not served here).
package com.google.android.gms.internal.ads;

/** Records its parts; f() returns itself and c() builds an s61 from them. */
public class i51 {
    private Object s;
    private ig1 o;
    private al1 g;
    private hc2 t;
    private h61 k;
    private i41 e;

    public void s(Object request) {
        this.s = request;
    }

    public void o(ig1 events) {
        this.o = events;
    }

    public void g(al1 listeners) {
        this.g = listeners;
    }

    public void t(hc2 tracking) {
        this.t = tracking;
    }

    public void k(h61 delegate) {
        this.k = delegate;
    }

    public void e(i41 extras) {
        this.e = extras;
    }

    public i51 f() {
        return this;
    }

    public s61 c() {
        return new s61(s, o, g, t, k, e);
    }
}
