/*
 * Drives a splash screen whose logo uses the splash icon font and whose start button goes straight
 * to MainActivity. Construction also creates an AppOpenAdsManager with a callback. That callback
 * opens MainActivity when told to move on, or on a show error once a move-on was requested. A
 * separate AdLoadListener combines moveToNextRequested with interstitialShown and showError to
 * decide when to navigate. Navigation casts the context to AppCompatActivity to finish it.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.IconFontStyler
import com.solrorio.theworldtime.R
import com.solrorio.theworldtime.activity.MainActivity
import unnamed.AppOpenAdCallback
import unnamed.AppOpenAdsManager

class SplashButtonLauncher(private var context: Context, button: Button, appLogo: TextView, progressLayout: RelativeLayout) {
    private var logoView: TextView = appLogo
    private var startButton: Button = button
    private var progressLayout: RelativeLayout = progressLayout
    /**
     * These flags are shared by the callbacks. Navigation happens when a move-on request meets a
     * shown ad or a failed ad, whichever arrives last.
     */
    private var interstitialShown = false
    private var moveToNextRequested = false
    private var showError = false
    private var appOpenAdsManager: AppOpenAdsManager
    private val listener: AdLoadListener

    init {
        IconFontStyler().setIconTextWithColor(
            logoView,
            context.resources.getString(R.string.fontSplash),
            context.resources.getColor(R.color.colorWhite)
        )
        val adCallback = object : AppOpenAdCallback {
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
        // Built after adCallback exists because the manager receives that callback at
        // construction.
        appOpenAdsManager = AppOpenAdsManager(context, progressLayout, adCallback)
        startButton.setOnClickListener { startButtonClicked(it) }
        listener = object : AdLoadListener {
            override fun onMoveToNext() {
                moveToNextRequested = true
                if (interstitialShown || showError) {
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

    private fun startButtonClicked(v: View) {
        // Disabling first stops repeated taps from launching MainActivity again.
        startButton.isEnabled = false
        startLandingActivity()
    }

    /**
     * Hides the progress overlay, launches MainActivity and finishes the host. Any exception,
     * including a failed AppCompatActivity cast, is only logged, so the splash stays on screen.
     */
    private fun startLandingActivity() {
        progressLayout.visibility = View.GONE
        try {
            val me = Intent()
            me.setClass(context as AppCompatActivity, MainActivity::class.java)
            context.startActivity(me)
            (context as AppCompatActivity).finish()
        } catch (e: Exception) {
            Log.d("TEST", "startLandingActivity() Exception:$e")
        }
    }
}
