// Stand-in for the AdMob SDK's MobileAds (not served here): holds the one fill switch all ad stand-ins read.
package com.google.android.gms.ads;

/** No ad network here: every load answers "no fill" unless a test calls setFill(true). */
public class MobileAds {
    private static boolean fill;

    /**
     * Not part of the real MobileAds; this fill switch exists only in this stub.
     */
    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }

    public static boolean isFill() {
        return fill;
    }
}
