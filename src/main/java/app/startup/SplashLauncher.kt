/*
 * Styles the splash logo, then after a 500 ms delay on the main thread routes the app by
 * notification permission. If PermissionChecker reports POST_NOTIFICATIONS as missing,
 * WelcomeActivity opens. Otherwise, or below API 23, StartAppActivity opens. In every branch the
 * hosting AppCompatActivity is finished.
 */
package app.startup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionChecker
import app.util.IconFontStyler
import com.solrorio.theworldtime.R
import com.solrorio.theworldtime.boostrap.StartAppActivity
import com.solrorio.theworldtime.boostrap.WelcomeActivity

class SplashLauncher(private val context: Context, appLogo: TextView) {

    private var logoView: TextView = appLogo

    init {
        IconFontStyler().setIconTextWithColor(
            logoView,
            context.resources.getString(R.string.fontSplash),
            context.resources.getColor(R.color.colorWhite)
        )
        // Posting to the main looper keeps the splash visible for half a second, and the handler
        // holds the context until the post fires.
        Handler(Looper.getMainLooper()).postDelayed({
            checkPermissionsDelayed()
        }, 500)
    }

    private fun checkPermissionsDelayed() {
        val permissionTobeRequest = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        routeByPermissions(permissionTobeRequest)
    }

    private fun routeByPermissions(permissionTobeRequest: Array<String>) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The result is cast to ArrayList, so a different List type would throw
                // ClassCastException, which is caught below.
                val permissionsshouldbe: ArrayList<String> =
                    PermissionChecker().findMissingPermissions(permissionTobeRequest) as ArrayList<String>
                if (permissionsshouldbe.size > 0) {
                    context.startActivity(Intent(context, WelcomeActivity::class.java))
                    (context as AppCompatActivity).finish()
                } else {
                    context.startActivity(Intent(context, StartAppActivity::class.java))
                    (context as AppCompatActivity).finish()
                }
            } else {
                context.startActivity(Intent(context, StartAppActivity::class.java))
                (context as AppCompatActivity).finish()
            }
        } catch (ex: Exception) {
            // Failures, including a context that is not an AppCompatActivity, are only printed,
            // leaving the splash on screen.
            ex.printStackTrace()
        }
    }
}
