/*
 * Holds a single public integer constant for other code to reference.
 */
package app.res;

public final class IntRes {

    public static final int appTitleResId = 2131886118;
}
