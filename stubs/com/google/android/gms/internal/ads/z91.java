// Stand-in for the ad SDK's internal request module (not served here).
package com.google.android.gms.internal.ads;

/** Holds the request value that g() hands along. */
public class z91 {
    private final Object request;

    public z91(Object request) {
        this.request = request;
    }

    public Object g() {
        return request;
    }
}
