// Stand-in for the ad SDK's internal null check helper (not served here).
package com.google.android.gms.internal.ads;

/** b(value) throws NullPointerException on null and returns value otherwise. */
public final class a74 {
    public static <T> T b(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
