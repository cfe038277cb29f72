/*
 * Wires the welcome screen's views: it underlines the policy link, draws the logo with the splash
 * icon font in white, and routes taps. The start button opens PermissionsActivity and finishes the
 * host, so the context must be a WelcomeActivity. The policy link opens ActivityPrivacyPolicy and
 * leaves the welcome screen in place.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.util.IconFontStyler
import com.solrorio.theworldtime.R
import com.solrorio.theworldtime.about.ActivityPrivacyPolicy
import com.solrorio.theworldtime.boostrap.PermissionsActivity
import com.solrorio.theworldtime.boostrap.WelcomeActivity

class IntroScreen(private var context: Context, appLogo: TextView, start: Button, policy: TextView) {

    private var logoView: TextView = appLogo
    private var startButton: Button = start
    private var policyView: TextView = policy


    init {
        policy.paintFlags = policy.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        startButton.setOnClickListener { startButtonClicked(it) }
        policyView.setOnClickListener { policyViewClicked(it) }

        // The catch repeats the identical styling call once, and a second failure propagates out
        // of the constructor.
        try {
            IconFontStyler().setIconTextWithColor(
                logoView,
                context.getResources().getString(R.string.fontSplash),
                context.getResources().getColor(R.color.colorWhite)
            )
        } catch (e: Exception) {
            IconFontStyler().setIconTextWithColor(
                logoView,
                context.getResources().getString(R.string.fontSplash),
                context.getResources().getColor(R.color.colorWhite)
            )
        }
    }

    private fun startButtonClicked(v: View) {
        // startActivity runs before the cast on the next line, so a context that is not a
        // WelcomeActivity opens the permissions screen and then throws ClassCastException.
        context.startActivity(Intent(context, PermissionsActivity::class.java))
        (context as WelcomeActivity).finish()
    }

    private fun policyViewClicked(v: View) {
        context.startActivity(Intent(context, ActivityPrivacyPolicy::class.java))
    }
}
