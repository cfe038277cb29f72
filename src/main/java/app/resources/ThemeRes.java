/*
 * Holds one integer theme resource id as a compile-time constant.
 */
package app.resources;

public final class ThemeRes {
    public static final int themeId = 2131951888;
}
