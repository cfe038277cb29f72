package util.strings;

/**
 * String search, replace and trim with Kotlin-style default arguments. Bit i of mask set means the
 * i-th value parameter of the Kotlin function (receiver not counted) was left to its default.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * indexOf(char, startIndex = 0, ignoreCase = false); -1 when not found.
     */
    public static int indexOf(CharSequence text, char ch, int start, boolean ignoreCase, int mask, Object marker) {
        // Value 2 is the startIndex slot, 4 the ignoreCase slot; marker is never read.
        if ((mask & 2) != 0) start = 0;
        if ((mask & 4) != 0) ignoreCase = false;
        // A negative start counts from 0; a start at or past the end finds nothing.
        for (int i = Math.max(start, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            // Both upper and lower case are compared, since some characters match in only one of
            // the two.
            if (c == ch || ignoreCase && (Character.toUpperCase(c) == Character.toUpperCase(ch)
                    || Character.toLowerCase(c) == Character.toLowerCase(ch))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces every occurrence of oldValue. No ignoreCase is passed, so matching is always
     * case-sensitive (its default) whatever mask holds.
     */
    public static String replace(String text, String oldValue, String newValue, int mask, Object marker) {
        return text.replace(oldValue, newValue);
    }

    /**
     * Replaces every occurrence of ch with newValue, case-sensitively.
     */
    public static String replaceChar(String text, char ch, String newValue, int mask, Object marker) {
        // Every occurrence is replaced; text without ch comes back unchanged.
        return text.replace(String.valueOf(ch), newValue);
    }

    public static String replaceCharWith(String text, char ch, String newValue, int mask, Object marker) {
        // Same result as replaceChar for the same arguments.
        return replaceChar(text, ch, newValue, mask, marker);
    }

    public static String replaceString(String text, String oldValue, String newValue, int mask, Object marker) {
        // Same result as replace for the same arguments.
        return replace(text, oldValue, newValue, mask, marker);
    }

    /**
     * Removes leading and trailing characters for which Character.isWhitespace is true.
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        // An all-whitespace text gives an empty sequence, since the first loop runs up to end.
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }
}
