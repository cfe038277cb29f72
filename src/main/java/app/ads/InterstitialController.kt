/*
 * Loads one interstitial through the Google Mobile Ads SDK as soon as it is constructed and shows
 * it on request, reporting progress to an AdLoadCallback. show() displays the ad right away if it
 * has loaded; otherwise it stores the flag so that onAdLoaded can show it later. The load callback
 * attaches fullScreenContentCallback, which clears the ad after dismissal or after a failed show
 * and passes those events to the listener. Impressions and dismissals store the current time under
 * AdConfig.lastSeenKey.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.util.PreferenceHelper
import unnamed.AdLoadCallback

class InterstitialController(private val context: Context, private val progressLayout: RelativeLayout, private val listener: AdLoadCallback) {

    /**
     * Set by a successful load and cleared after dismissal or a failed show, so a later show()
     * only logs that the ad isn't ready.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * This flag is stored only when show() is called before the load finishes, and onAdLoaded
     * reads it once.
     */
    private var showWhenLoaded = false
    /**
     * Once set, this flag is never reset, even after the ad has been dismissed.
     */
    private var loaded = false
    private var failed = false
    private var showing = false

    init {
        loadAd()
    }

    /**
     * For example, show(true) before the load finishes sets the flag, and onAdLoaded then shows
     * the ad. show(false) at that point only makes progressLayout visible.
     */
    fun show(showWhenLoaded: Boolean) {
        progressLayout.visibility = View.VISIBLE
        if (loaded) {
            showInterstitial()
        } else {
            this.showWhenLoaded = showWhenLoaded
        }
    }

    /**
     * The init block runs loadAd before this initializer, so this property must be read only from
     * inside the asynchronous load callback.
     */
    private val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Log.d("TAG", "Ad dismissed fullscreen content.")
            interstitialAd = null
            listener.onMoveToNext()
            PreferenceHelper.putLong(AdConfig.lastSeenKey, System.currentTimeMillis())
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            Log.e("TAG", "Ad failed to show fullscreen content.")
            interstitialAd = null
            listener.onShowError()
            showing = true
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            Log.d("TAG", "Ad recorded an impression.")
            PreferenceHelper.putLong(AdConfig.lastSeenKey, System.currentTimeMillis())
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Log.d("TAG", "Ad showed fullscreen content.")
        }

        override fun onAdClicked() {
            Log.d("TAG", "Ad was clicked.")
        }
    }
    private fun loadAd() {
        try {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(context, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("Test", adError.toString())
                    interstitialAd = null
                    listener.onLoadError()
                    failed = true
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("Test", "Ad was loaded.")
                    interstitialAd = ad
                    // The content callback is attached before any show, so dismissal and
                    // show-failure events reach the listener.
                    interstitialAd!!.fullScreenContentCallback = fullScreenContentCallback
                    loaded = true
                    listener.onLoadSuccess()
                    // This covers the case where show() was called before the ad finished loading.
                    if (showWhenLoaded) {
                        showInterstitial()
                    }
                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showInterstitial() {
        try {
            // The context must be an AppCompatActivity, because show() is given the cast context.
            if (interstitialAd != null) {
                interstitialAd?.show(context as AppCompatActivity)
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
