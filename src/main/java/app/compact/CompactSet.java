package app.compact;

import java.util.LinkedHashSet;

/**
 * Small set sized for a known number of elements: load factor 1.0, so the given capacity holds
 * that many elements without rehashing. Iteration follows insertion order.
 */
public class CompactSet<E> extends LinkedHashSet<E> {
    public CompactSet(int capacity) {
        // A capacity of 3 rounds up to 4 buckets, which hold 4 elements before a resize.
        super(capacity, 1.0F);
    }
}
