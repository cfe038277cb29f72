// Stand-in for the ad SDK's internal listener module provider (not served here).
package com.google.android.gms.internal.ads;

/** Provides the al1 it was given. */
public class cl1 implements f74 {
    private final al1 module;

    public cl1(al1 module) {
        this.module = module;
    }

    public al1 b() {
        return module;
    }

    @Override
    public Object a() {
        return b();
    }
}
