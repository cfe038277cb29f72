// Stand-in for the ad SDK's internal flag type (not served here).
package com.google.android.gms.internal.ads;

/** A flag with a default value; adsconfig.FlagRegistry holds its current value. */
public final class sz {
    private final Object defaultValue;

    public sz(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object a() {
        return defaultValue;
    }
}
