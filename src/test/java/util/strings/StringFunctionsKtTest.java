/*
 * Checks the string helpers in StringFunctionsKt through their static entry points, including the
 * $default forms that take a trailing bitmask and null. Each assertion fixes one traced result, so
 * a change in parsing, case handling or start index shows up as a single failed line.
 */
package util.strings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StringFunctionsKtTest {

    @Test
    public void functionsDoWhatTheirNamesSay() {
        assertEquals(Long.valueOf(-12), StringFunctionsKt.toLongOrNull("-12"));
        assertNull(StringFunctionsKt.toLongOrNull("12a"));
        // 9223372036854775808 is one past Long.MAX_VALUE, so overflow yields null rather than a
        // wrapped value.
        assertNull(StringFunctionsKt.toLongOrNull("9223372036854775808"));

        assertTrue(StringFunctionsKt.startsWith$default("Hello", "he", true, 0, null));
        // Changing only the mask from 0 to 2 turns this match false, so the mask makes the passed
        // ignoreCase give way to its default.
        assertFalse(StringFunctionsKt.startsWith$default("Hello", "he", true, 2, null));
        assertTrue(StringFunctionsKt.startsWith$default("Hello", "He", false, 2, null));

        // Searching "abcabc" for 'b' from index 2 skips the 'b' at 1 and finds the one at 4.
        assertEquals(4, StringFunctionsKt.indexOf$default("abcabc", 'b', 2, false, 0, null));
        assertEquals(1, StringFunctionsKt.indexOf$default("abcabc", 'b', 2, false, 2, null));
        assertEquals(1, StringFunctionsKt.indexOf$default("xA", 'a', 0, true, 0, null));
        // With mask 4 the passed true is not used, so a lowercase 'a' no longer matches the 'A'.
        assertEquals(-1, StringFunctionsKt.indexOf$default("xA", 'a', 0, true, 4, null));

        assertEquals("a-b-c", StringFunctionsKt.replace$default("a.b.c", ".", "-", 4, null));
        assertEquals("a::b", StringFunctionsKt.replaceChar$default("a.b", '.', "::", 4, null));
        assertEquals("a::b", StringFunctionsKt.replaceCharWith$default("a.b", '.', "::", 4, null));
        assertEquals("xBy", StringFunctionsKt.replaceString$default("xAy", "A", "B", 4, null));
        // Leading and trailing spaces, tabs and newlines are stripped, while the inner space is
        // kept.
        assertEquals("x y", StringFunctionsKt.trim(" \t x y \n").toString());
    }
}
