/*
 * Static string helpers that each delegate directly to another class: parsing a long or null,
 * prefix matching, character search, several replace variants and trimming. The $default methods
 * take an int mask and an Object marker alongside the normal arguments and pass all of them
 * through unchanged to the callee.
 */
package util.strings;

public final class StringFunctionsKt extends StringFunctions {

   public static Long toLongOrNull(String text) {
      return StringToLong.toLongOrNull(text);
   }

   public static boolean startsWith$default(String text, String prefix, boolean flag, int mask, Object marker) {
      return StringMatcher.startsWith(text, prefix, flag, mask, marker);
   }

   public static int indexOf$default(CharSequence text, char ch, int start, boolean flag, int mask, Object marker) {
      return StringUtils.indexOf(text, ch, start, flag, mask, marker);
   }

   public static String replace$default(String text, String first, String second, int mask, Object marker) {
      return StringUtils.replace(text, first, second, mask, marker);
   }

   public static String replaceChar$default(String text, char ch, String other, int mask, Object marker) {
      return StringUtils.replaceChar(text, ch, other, mask, marker);
   }

   public static String replaceCharWith$default(String text, char ch, String other, int mask, Object marker) {
      return StringUtils.replaceCharWith(text, ch, other, mask, marker);
   }

   public static String replaceString$default(String text, String first, String second, int mask, Object marker) {
      return StringUtils.replaceString(text, first, second, mask, marker);
   }

   /**
    * Returns a CharSequence rather than a String; callers needing a String must convert it.
    */
   public static CharSequence trim(CharSequence text) {
      return StringUtils.trim(text);
   }
}
