// Stand-in for the ad SDK's internal provider interface (not served here).
package com.google.android.gms.internal.ads;

/** Provides a value. */
public interface f74 {
    Object a();
}
