package util.strings;

/**
 * Prefix test with Kotlin-style default arguments.
 */
public final class StringMatcher {
    private StringMatcher() {
    }

    /**
     * startsWith(prefix, ignoreCase = false): bit 1 of mask set means ignoreCase was not given.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        // Value 2 is bit 1, the ignoreCase slot; marker is never read.
        if ((mask & 2) != 0) ignoreCase = false;
        // A prefix longer than the text gives false on both paths.
        return ignoreCase
                ? text.regionMatches(true, 0, prefix, 0, prefix.length())
                : text.startsWith(prefix);
    }
}
