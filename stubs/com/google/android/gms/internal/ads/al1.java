// Stand-in for the ad SDK's internal listener module (not served here).
package com.google.android.gms.internal.ads;

/** A listener module. */
public class al1 {
}
