// Stand-in for the ad SDK's internal delegate provider (not served here).
package com.google.android.gms.internal.ads;

/** Provides the hd1 it was given. */
public class k41 implements f74 {
    private final hd1 delegate;

    public k41(hd1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public hd1 a() {
        return delegate;
    }
}
