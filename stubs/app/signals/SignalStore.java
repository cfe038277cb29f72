// Stand-in for the ad SDK's internal signal store (not served here).
package app.signals;

import java.util.HashMap;
import java.util.Map;

/** Collected signals by ad unit id. */
public class SignalStore<T> {
    private final Map<String, T> signals = new HashMap<>();

    public void put(String adUnitId, T signal) {
        signals.put(adUnitId, signal);
    }

    public T get(String adUnitId) {
        return signals.get(adUnitId);
    }
}
