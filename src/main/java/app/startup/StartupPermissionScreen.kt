/*
 * Runs the permission screen that requests POST_NOTIFICATIONS and then hands off to MainActivity,
 * possibly after an interstitial or app-open ad. Construction loads an interstitial only when
 * enabled and due by the last-seen time, and loads an app-open ad for premium configs. Ticking the
 * checkbox triggers the permission request. start() shows the progress overlay and any loaded
 * interstitial, then runs StartupLoader with interstitialListener. Flags shared among the
 * callbacks make MainActivity open once both the loader and the ad side have reported, or at once
 * when an ad says to move on.
 */
package app.startup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.ads.AdConfig
import app.ads.InterstitialController
import app.util.AdFrequencyChecker
import app.util.PreferenceHelper
import com.solrorio.theworldtime.activity.MainActivity
import com.solrorio.theworldtime.boostrap.PermissionsActivity
import unnamed.AdLoadCallback
import unnamed.AppOpenAdCallback
import unnamed.AppOpenAdsManager

class StartupPermissionScreen(
    context: Context,
    checkBox: CheckBox,
    cardView: CardView,
    button: Button,
    progressLayout: RelativeLayout
) {
    private var activityContext = context

    private var consentCheckBox: CheckBox = checkBox
    private var cardView: CardView = cardView
    private var startButton: Button = button
    private var progressLayout: RelativeLayout = progressLayout


    /**
     * Set by the loader's onMoveToNext so that a later ad error can navigate.
     */
    private var moveToNextRequested = false
    /**
     * Set when an ad fails to show; after that, the loader's move-on navigates at once.
     */
    private var showError = false
    /**
     * Set when the interstitial fails to load, with the same role as showError.
     */
    private var loadFailed = false
    private var appOpenAdsManager: AppOpenAdsManager? = null

    /**
     * Assigned only inside loadAdmobInterstitial's try block, so every use first checks
     * isInitialized.
     */
    private lateinit var admobInterstitialAdsManager: InterstitialController

    private val adsListener: AppOpenAdCallback
    private val interstitialListener: AdLoadListener

    init {
        val adConfig = AdConfig

        if (adConfig.interstitialEnabled) {
            val adFrequencyChecker = AdFrequencyChecker()
            // A missing key yields 0L, which is passed unchanged to isAdDue with the configured
            // interval.
            val lastUsed = PreferenceHelper.getLong(adConfig.lastSeenKey, 0L)
            if (adFrequencyChecker.isAdDue(lastUsed, adConfig.interval)) {
                loadAdmobInterstitial()
            }
        }

        // views
        cardView.setOnClickListener { v ->
            consentCheckBox.isChecked = !consentCheckBox.isChecked
        }

        // Checking the box, directly or through a card tap, clicks start in code and so asks for
        // the permission. Unchecking does nothing.
        consentCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //start permission check
                startButton.performClick()
            }
        }

        startButton.setOnClickListener { v ->
            requestNotificationPermission()
        }

        // A move-on navigates at once, while a show error navigates only if the loader has already
        // asked to move on.
        adsListener = object : AppOpenAdCallback {
            override fun onMoveToNext() {
                startLandingActivity()
            }

            override fun onShowError() {
                showError = true
                if (moveToNextRequested) {
                    startLandingActivity()
                }
            }
        }
        // Loaded once adsListener is set, since the manager keeps the listener it is given.
        if (adConfig.premium) {
            loadAppOpenAd()
        }

        interstitialListener = object : AdLoadListener {
            override fun onMoveToNext() {
                moveToNextRequested = true
                // Navigate at once if no interstitial will arrive: load failed, showing failed, or
                // interstitials are off or none was due. Otherwise the ad callback navigates.
                if (loadFailed || showError || !AdConfig.interstitialEnabled || !::admobInterstitialAdsManager.isInitialized) {
                    startLandingActivity()
                }
            }

            override fun onShowError() {
                // no op
            }

            override fun onLoadSuccess() {
                // no op
            }
        }
    }

    private fun requestNotificationPermission() {
        try {
            // The context must be a PermissionsActivity, which receives the result under request
            // code 1303. A failed cast is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (activityContext as PermissionsActivity).requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1303
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadAdmobInterstitial() {
        try {
            // A move-on navigates directly. A show or load error navigates only if the loader
            // already requested it, and otherwise leaves a flag for the loader's callback.
            val callback = object : AdLoadCallback {
                override fun onMoveToNext() {
                    Log.i("Test", "onMoveToNextScreen")
                    startLandingActivity()
                }

                override fun onShowError() {
                    Log.i("Test", "onShowError")
                    // Flags the error for the loader's onMoveToNext, or moves on if that already came.
                    showError = true
                    if (moveToNextRequested) {
                        startLandingActivity()
                    }
                }

                override fun onLoadSuccess() {
                    Log.i("Test", "onLoadSuccess")
                }

                override fun onLoadError() {
                    Log.i("Test", "onLoadError")
                    loadFailed = true
                    if (moveToNextRequested) {
                        startLandingActivity()
                    }
                }
            }
            // If construction throws, the property stays uninitialized, and the isInitialized
            // checks then treat the interstitial as absent.
            admobInterstitialAdsManager =
                InterstitialController(
                    activityContext,
                    progressLayout,
                    callback
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadAppOpenAd() {
        try {
            // A failure here leaves appOpenAdsManager null.
            appOpenAdsManager =
                AppOpenAdsManager(
                    activityContext,
                    progressLayout,
                    adsListener
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached from ad and loader callbacks, so the overlay is hidden through runOnUiThread.
     * Navigation exceptions are only logged.
     */
    private fun startLandingActivity() {
        try {
            (activityContext as AppCompatActivity).runOnUiThread(Runnable { hideProgressLayout() })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val me = Intent()
            me.setClass(activityContext as AppCompatActivity, MainActivity::class.java)
            activityContext.startActivity(me)
            (activityContext as AppCompatActivity).finish()
        } catch (e: Exception) {
            Log.d("TEST", "startLandingActivity() Exception:$e")
        }
    }

    private fun hideProgressLayout() {
        progressLayout.visibility = View.GONE
    }

    fun start() {
        try {
            // The overlay stays up while the ad and loader run, and startLandingActivity hides it.
            progressLayout.visibility = View.VISIBLE

            val adConfig = AdConfig
            // The interstitial exists only when loadAdmobInterstitial ran, that is when the ad was due.
            if (adConfig.interstitialEnabled && ::admobInterstitialAdsManager.isInitialized) {
                admobInterstitialAdsManager.show(true)
            }

            // Disabled so further taps cannot re-request the permission while loading runs.
            startButton.isEnabled = false
            // The loader reports through interstitialListener, whose onMoveToNext sets
            // moveToNextRequested.
            StartupLoader(activityContext, interstitialListener).load()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
