// Stand-in for the ad SDK's internal flag table (not served here).
package com.google.android.gms.internal.ads;

/** The flags l11 reads. r0 and m0 default on, the rest off. */
public final class b00 {
    public static final sz x2 = new sz(false);
    public static final sz y2 = new sz(false);
    public static final sz A2 = new sz(false);
    public static final sz B2 = new sz(false);
    public static final sz r0 = new sz(true);
    public static final sz y5 = new sz(false);
    public static final sz m0 = new sz(true);
}
