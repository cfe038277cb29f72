// Stand-in for the ad SDK's internal ad web view owner (not served here).
package com.google.android.gms.internal.ads;

/** Owns an optional target that receives key/value pairs; I(owner) returns it. */
public class vo0 {
    private final Target target;

    public vo0(Target target) {
        this.target = target;
    }

    static Target I(vo0 owner) {
        return owner.target;
    }

    /** Receives key/value pairs. */
    public interface Target {
        void v(String key, String value);
    }
}
