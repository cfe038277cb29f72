/*
 * Checks the collection builders. listOf keeps argument order, and every setOf overload from two
 * to five arguments drops duplicates. mapOf keeps the later value for a repeated key.
 * mapFromArrays pairs keys with values by index and rejects arrays of different lengths.
 */
package app.collections;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CollectionUtilsTest {

    @Test
    public void buildsListsSetsAndMaps() {
        assertEquals(Arrays.asList("a", "b"), CollectionUtils.listOf("a", "b"));
        // Each call has a different argument count, so each setOf overload is checked with its own
        // duplicates.
        assertEquals(new HashSet<>(Arrays.asList("a")), CollectionUtils.setOf("a", "a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), CollectionUtils.setOf("a", "b", "a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), CollectionUtils.setOf("a", "b", "c", "a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), CollectionUtils.setOf("a", "b", "c", "b", "a"));

        // Key "k" is given twice, so the map has two entries and "k" holds the later value 3.
        Map<String, Integer> map = CollectionUtils.mapOf("k", 1, "j", 2, "k", 3);
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(3), map.get("k"));
        Map<String, Integer> fromArrays = CollectionUtils.mapFromArrays(new String[]{"x", "y"}, new Integer[]{1, 2});
        assertEquals(Integer.valueOf(2), fromArrays.get("y"));
        assertEquals(2, fromArrays.size());
        // Two keys and one value make the lengths differ, which must fail with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> CollectionUtils.mapFromArrays(new String[]{"x", "y"}, new Integer[]{1}));
    }
}
