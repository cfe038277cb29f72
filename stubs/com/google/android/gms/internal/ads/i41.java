// Stand-in for the ad SDK's internal extras module (not served here).
package com.google.android.gms.internal.ads;

/** An extras module; its argument is unused. */
public class i41 {
    public i41(Object unused) {
    }
}
