/*
 * Round-trips one key of each type through PreferenceHelper's static put and get methods.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void storesAndReadsBackEachType() {
        // "i" has not been stored yet, so the default 7 comes back; the same key is then set to
        // 42.
        assertEquals(7, PreferenceHelper.getInt("i", 7));
        PreferenceHelper.putBoolean("b", true);
        PreferenceHelper.putInt("i", 42);
        // 1L << 40 is 1,099,511,627,776, beyond the int range, so the value survives only if it is
        // stored as a long.
        PreferenceHelper.putLong("l", 1L << 40);
        PreferenceHelper.putString("s", "text");
        assertTrue(PreferenceHelper.getBoolean("b", false));
        assertEquals(42, PreferenceHelper.getInt("i", 0));
        assertEquals(Long.valueOf(1L << 40), PreferenceHelper.getLong("l", 0L));
        assertEquals("text", PreferenceHelper.getString("s", null));
    }
}
