// Stand-in for the ad SDK's internal ad format type (not served here).
package i2;

/** Ad formats a z2.b_2 load can request. */
public enum b_2 {
    INTERSTITIAL, REWARDED
}
