// Stand-in for the ad SDK's internal flag registry (not served here).
package adsconfig;

import com.google.android.gms.internal.ads.sz;

import java.util.HashMap;
import java.util.Map;

/** Current flag values: a set value, else the flag's default. */
public final class FlagRegistry {
    private static final FlagRegistry INSTANCE = new FlagRegistry();
    private final Map<sz, Object> values = new HashMap<>();

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Object getValue(sz flag) {
        return values.containsKey(flag) ? values.get(flag) : flag.a();
    }

    public synchronized void setValue(sz flag, Object value) {
        values.put(flag, value);
    }
}
