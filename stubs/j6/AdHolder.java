// Stand-in for the ad SDK's internal loaded-ad holder (not served here).
package j6;

import java.util.HashMap;
import java.util.Map;

/** Loaded ads by ad unit id. */
public class AdHolder<T> {
    private final Map<String, T> ads = new HashMap<>();

    public void put(String adUnitId, T ad) {
        ads.put(adUnitId, ad);
    }

    public T get(String adUnitId) {
        return ads.get(adUnitId);
    }
}
