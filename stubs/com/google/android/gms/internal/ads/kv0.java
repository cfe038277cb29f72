// Stand-in for the ad SDK's internal parent component (not served here).
package com.google.android.gms.internal.ads;

/** Hands out new i51 builders. */
public class kv0 {
    public i51 j() {
        return new i51();
    }
}
