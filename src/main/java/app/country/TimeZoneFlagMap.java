package app.country;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps time zone ids to the country they belong to, as the platform's ICU data gives it.
 * Zones without a country (e.g. "Etc/UTC", region "001") are left out.
 */
public class TimeZoneFlagMap {

    /**
     * This field is guarded by the class lock and is written once only.
     */
    private static Map<String, CountryCode> map;

    /**
     * Returns the zone id to country map, built on the first call.
     */
    public static synchronized Map<String, CountryCode> getMap() {
        if (map == null) {
            Map<String, CountryCode> result = new HashMap<>();
            // Ids come from java.util.TimeZone, so an id whose ICU region cannot be turned into a
            // constant ends in the catch below.
            for (String id : java.util.TimeZone.getAvailableIDs()) {
                try {
                    result.put(id, CountryCode.valueOf(android.icu.util.TimeZone.getRegion(id)));
                } catch (RuntimeException e) {
                    // No country for this id, or the region is not a country code.
                }
            }
            // The map is unmodifiable, so callers sharing the cached map cannot change it.
            map = Collections.unmodifiableMap(result);
        }
        return map;
    }
}
