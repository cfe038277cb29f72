/*
 * Draws 20 ints from the default source and requires at least two distinct values, which only
 * shows that the output is not constant.
 */
package app.random;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

public class RandomSourceTest {

    @Test
    public void defaultSourceGivesVaryingInts() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            seen.add(RandomSource.DefaultRandomSource.nextInt());
        }
        assertTrue(seen.size() > 1);
    }
}
