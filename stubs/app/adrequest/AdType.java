// Stand-in for the ad SDK's internal query ad format type (not served here).
package app.adrequest;

/** Ad formats a query can be generated for. */
public enum AdType {
    INTERSTITIAL, REWARDED
}
