// Stand-in for the ad SDK's internal loaded-ad holder (not served here).
package j6;

import java.util.HashMap;
import java.util.Map;

/** Loaded ads by ad unit id: a(key, ad) stores, b(key) reads. */
public class g_2<T> {
    private final Map<String, T> ads = new HashMap<>();

    public void a(String adUnitId, T ad) {
        ads.put(adUnitId, ad);
    }

    public T b(String adUnitId) {
        return ads.get(adUnitId);
    }
}
