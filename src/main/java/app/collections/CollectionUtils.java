/*
 * Static helpers that build small read-only lists, sets and maps. Maps and sets are filled in a
 * backing collection chosen by size, a CompactMap or CompactSet up to a threshold and a HashMap or
 * HashSet above it, then wrapped with Collections.unmodifiableMap or unmodifiableSet. Empty and
 * single-element inputs skip that path and use the JDK's empty and singleton collections instead.
 */
package app.collections;

import app.compact.CompactMap;
import app.compact.CompactSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
    
    @Deprecated
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /**
     * Capacities up to 256 get a CompactMap; larger ones get a HashMap with load factor 1.0, so
     * for example 300 entries fit in its table without a resize.
     */
    private static Map newMapWithCapacity(int capac, boolean identity) {
        return capac <= 256 ? new CompactMap(capac) : new HashMap(capac, 1.0F);
    }

    /**
     * Threshold and load factor depend on identity: 256 and 1.0 when false, 128 and 0.75 when
     * true. Example: capac 200 gives a HashSet when identity is true and a CompactSet when it is
     * false.
     */
    private static Set newSetWithCapacity(int capac, boolean identity) {
        float ff = !identity ? 1.0F : 0.75F;
        return capac <= (!identity ? 256 : 128) ? new CompactSet(capac) : new HashSet(capac, ff);
    }

    @Deprecated
    public static <T> List<T> listOf(T t1) {
        return Collections.singletonList(t1);
    }

    @Deprecated
    public static <T> List<T> listOf(T... elements) {
        // Zero and one elements map to the empty and singleton lists; larger arrays are wrapped by
        // Arrays.asList as a fixed-size view, so later writes to the passed array show through the
        // returned list.
        switch (elements.length) {
            case 0: return emptyList();
            case 1: return listOf(elements[0]);
            default: return Collections.unmodifiableList(Arrays.asList(elements));
        }
    }

    /**
     * Duplicate keys are not rejected: under the Map put contract a later pair replaces an earlier
     * one, leaving fewer than three entries.
     */
    public static <K, V> Map<K, V> mapOf(K k1, V v1, K k2, V v2, K k3, V v3) {
        Map m = newMapWithCapacity(3, false);
        m.put(k1, v1);
        m.put(k2, v2);
        m.put(k3, v3);
        return Collections.unmodifiableMap(m);
    }

    public static <K, V> Map<K, V> mapFromArrays(K[] keys, V[] values) {
        Map result;
        int i;
        int keyLength = keys.length;
        int valLength = values.length;
        // Lengths must match before anything is built; for example 3 keys with 2 values throws
        // here.
        if (keyLength != valLength) throw new IllegalArgumentException("Key and values array lengths not equal: " + keyLength + " != " + valLength);

        switch (keyLength) {
            case 0: return Collections.emptyMap();
            case 1: return Collections.singletonMap(keys[0], values[0]);
            default:
                result = newMapWithCapacity(keyLength, false);
                for (i = 0; i < keys.length; i++) {
                    result.put(keys[i], values[i]);
                }
                return Collections.unmodifiableMap(result);
        }
    }

    @Deprecated
    public static <T> Set<T> setOf(T t1, T t2, T t3) {
        // Equal arguments collapse under the Set contract, so setOf(a, a, b) holds two elements.
        Set s = newSetWithCapacity(3, false);
        s.add(t1);
        s.add(t2);
        s.add(t3);
        return Collections.unmodifiableSet(s);

    }

    @Deprecated
    public static <T> Set<T> setOf(T... elements) {
        int length = elements.length;
        // Sizes two and four fill a set of exactly that capacity, three delegates to the
        // three-argument overload, and five or more are copied with Collections.addAll into a set
        // sized to the array length.
        switch (length) {
            case 0: return Collections.emptySet();
            case 1: return Collections.singleton(elements[0]);
            case 2: {

                T t1 = elements[0];
                T t2 = elements[1];
                Set elts = newSetWithCapacity(2, false);
                elts.add(t1);
                elts.add(t2);
                return Collections.unmodifiableSet(elts);

            }
            case 3: {

                return setOf(elements[0], elements[1], elements[2]);
            }
            case 4: {
                T t1 = elements[0];
                T t2 = elements[1];
                T t3 = elements[2];
                T t4 = elements[3];
                Set elts = newSetWithCapacity(4, false);
                elts.add(t1);
                elts.add(t2);
                elts.add(t3);
                elts.add(t4);
                return Collections.unmodifiableSet(elts);

            }
            default:  {
                Set elts = newSetWithCapacity(length, false);
                Collections.addAll(elts, elements);
                return Collections.unmodifiableSet(elts);
            }
        }
    }
}
