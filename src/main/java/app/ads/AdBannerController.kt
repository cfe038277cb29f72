/*
 * Shows a banner in adView in place of the fallback thanks text. It starts with the banner hidden
 * and the text visible, requests an ad, and swaps the two views when the load succeeds or fails. A
 * successful load also stores the current time under AdConfig.lastSeenKey. All of this runs in the
 * constructor, so loading begins as soon as the object is built.
 */
package app.ads

import android.util.Log
import android.view.View
import android.widget.TextView
import app.util.PreferenceHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdBannerController(private val adView: AdView, private val thanks: TextView) {

    init {
        try {
            adView.visibility = View.GONE
            thanks.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                override fun onAdClosed() {
                    Log.i("Test", "onAdClosed")
                }

                // A failed load restores the starting state, so the thanks text stays on screen.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    thanks.visibility = View.VISIBLE
                    adView.visibility = View.GONE
                    Log.i("Test", "onAdFailedToLoad")
                }

                override fun onAdImpression() {
                    Log.i("Test", "onAdImpression")
                }

                override fun onAdLoaded() {
                    Log.i("Test", "onAdLoaded")
                    adView.visibility = View.VISIBLE
                    thanks.visibility = View.GONE
                    // This timestamp is written when the banner loads, not when it is clicked or
                    // shown.
                    PreferenceHelper.putLong(AdConfig.lastSeenKey, System.currentTimeMillis())
                }

                override fun onAdClicked() {
                    Log.i("Test", "onAdClicked")
                }

                override fun onAdOpened() {
                    Log.i("Test", "onAdOpened")
                }
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so the views keep whatever visibility was set
            // before the failure.
            e.printStackTrace()
        }
    }

}
