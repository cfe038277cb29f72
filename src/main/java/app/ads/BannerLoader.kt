/*
 * Initializes Unity Ads with AdConfig.gameId and AdConfig.testMode. It then builds a 320 by 50
 * banner for AdConfig.bannerPlacement, starts loading it, and adds it to adsLayout. Everything
 * runs once from the constructor. The layout is made visible only when initialization completes,
 * and the banner callbacks only log.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.IUnityBannerListener
import com.unity3d.services.banners.UnityBannerSize

class BannerLoader(private val context: Context, private val adsLayout: LinearLayout) {

    init {
        loadBanner()
    }

    private fun loadBanner() {
        try {
            // A single object implements both listener interfaces, and it is passed to
            // UnityAds.initialize as the initialization listener.
            val bannerClickListener = object : IUnityBannerListener, IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    Log.d("Test", "onInitializationComplete")
                    // This is the only place the layout's visibility changes, so if initialization
                    // fails the layout keeps whatever visibility the caller gave it.
                    adsLayout.visibility = View.VISIBLE
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError?,
                    message: String?
                ) {
                    Log.d("Test", "onInitializationFailed")
                }

                override fun onUnityBannerClick(placementId: String?) {
                    Log.d("Test", "onUnityBannerClick")
                }

                override fun onUnityBannerError(message: String?) {
                    Log.d("Test", "onUnityBannerError")
                }

                override fun onUnityBannerHide(placementId: String?) {
                    Log.d("Test", "onUnityBannerHide")
                }

                override fun onUnityBannerLoaded(placementId: String?, view: View?) {
                    Log.d("Test", "onUnityBannerLoaded")
                }

                override fun onUnityBannerShow(placementId: String?) {
                    Log.d("Test", "onUnityBannerShow")
                }

                override fun onUnityBannerUnloaded(placementId: String?) {
                    Log.d("Test", "onUnityBannerUnloaded")
                }

            }

            // Initialization is started before the banner is built and loaded, and its result
            // arrives later through the listener above.
            UnityAds.initialize(context, AdConfig.gameId, AdConfig.testMode, bannerClickListener)

            // The cast requires context to be an AppCompatActivity. Any other Context throws a
            // ClassCastException, which the catch below handles.
            val bannerView = BannerView(context as AppCompatActivity?, AdConfig.bannerPlacement, UnityBannerSize(320, 50))
            bannerView.load()

            adsLayout.addView(bannerView)
        } catch (e: Exception) {
            // If an exception is thrown before addView, adsLayout is left without a banner.
            e.printStackTrace()
        }
    }

}
