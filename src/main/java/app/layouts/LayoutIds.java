/*
 * Holds integer layout resource ids for a header and a row.
 */
package app.layouts;

public final class LayoutIds {
    public static final int headerLayout = 2131230838;
    public static final int rowLayout = 2131230837;
}
