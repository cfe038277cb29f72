// Stand-in for the ad SDK's internal event module provider (not served here).
package com.google.android.gms.internal.ads;

/** Provides the ig1 it was given. */
public class ch1 implements f74 {
    private final ig1 module;

    public ch1(ig1 module) {
        this.module = module;
    }

    public ig1 b() {
        return module;
    }

    @Override
    public Object a() {
        return b();
    }
}
