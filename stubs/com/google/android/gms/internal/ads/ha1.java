// Stand-in for the ad SDK's internal request module provider (not served here).
package com.google.android.gms.internal.ads;

/** Provides the z91 it was given. */
public class ha1 implements f74 {
    private final z91 module;

    public ha1(z91 module) {
        this.module = module;
    }

    public z91 b() {
        return module;
    }

    @Override
    public Object a() {
        return b();
    }
}
