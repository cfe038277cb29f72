package util.strings;

/**
 * Parses decimal longs without throwing.
 */
public final class StringToLong {
    private StringToLong() {
    }

    /**
     * Returns the value of an optionally signed decimal number, or null when the text is not one
     * or does not fit in a long.
     */
    public static Long toLongOrNull(String text) {
        try {
            // Null text also makes parseLong throw NumberFormatException, so it returns null too.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
