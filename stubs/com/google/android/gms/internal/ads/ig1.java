// Stand-in for the ad SDK's internal event module (not served here).
package com.google.android.gms.internal.ads;

/** An event module. */
public class ig1 {
}
