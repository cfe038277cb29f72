// Stand-in for the ad SDK's internal factory interface (not served here).
package com.google.android.gms.internal.ads;

/** Creates a value. */
public interface s64 {
    Object a();
}
