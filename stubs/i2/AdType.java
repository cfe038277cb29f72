// Stand-in for the ad SDK's internal ad format type (not served here).
package i2;

/** Ad formats a z2.AdLoader load can request. */
public enum AdType {
    INTERSTITIAL, REWARDED
}
