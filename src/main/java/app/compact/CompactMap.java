package app.compact;

import java.util.LinkedHashMap;

/**
 * Small map sized for a known number of entries: load factor 1.0, so the given capacity holds that
 * many entries without rehashing. Iteration follows insertion order.
 */
public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap(int capacity) {
        // A capacity of 5 rounds up to 8 buckets, which hold 8 entries before a resize.
        super(capacity, 1.0F);
    }
}
