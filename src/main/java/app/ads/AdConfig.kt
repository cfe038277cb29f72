/*
 * Shared mutable ad settings read by the banner and interstitial classes, plus the last-seen
 * timestamp key.
 */
package app.ads

object AdConfig {
    @JvmField
    var testMode = false
    var interval = 3

    var bannerEnabled = true
    var interstitialEnabled = true
    var premium = false

    var gameId = "YOUR_UNITY_GAME_ID"
    var interstitialPlacement = "Interstitial_Android"
    var bannerPlacement = "Banner_Android"

    var lastSeenKey = "KEY_ADMOB_LAST_ADS_SEEN_TIMESTAMP"
}
