// Stand-in for the ad SDK's internal ad delegate (not served here).
package com.google.android.gms.internal.ads;

/** An ad delegate. */
public class hd1 {
}
