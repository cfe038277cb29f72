// Stand-in for the ad SDK's internal ad format type (not served here).
package ads.banner;

/** Ad formats a loader can request. */
public enum AdType {
    INTERSTITIAL, REWARDED
}
