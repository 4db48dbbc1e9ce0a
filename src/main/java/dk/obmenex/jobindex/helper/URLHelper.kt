/*
 * Opens a link in an external browser app, asking the user for confirmation before the first
 * launch in each process. openURL either shows a confirmation dialog or, if the shared companion
 * flag records an earlier acceptance, goes straight to openBrowser. openBrowser builds the intent
 * with getBrowserIntent and starts it.
 */
package dk.obmenex.jobindex.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.view.View

import com.google.android.material.snackbar.Snackbar

import dk.obmenex.jobindex.R

class URLHelper {
    companion object {

        // Kept in memory only, so an accepted prompt lasts until the app process ends
        var didAcceptBrowserPrompt = false

        fun openURL(activity: Activity?, uri: Uri) {
            // A null activity makes the call do nothing, since both the dialog and the intent need
            // one.
            if (activity == null) return
            if (didAcceptBrowserPrompt) {
                openBrowser(activity, uri)
            } else {
                val dialog = AlertDialog.Builder(activity)

                // The warning string is a format template, filled with the app's own label as the
                // package manager reports it.
                val message = String.format(
                    activity.getString(R.string.open_url_warning),
                    activity.applicationInfo.loadLabel(activity.packageManager).toString()
                )

                dialog.setMessage(message)
                dialog.setNegativeButton(R.string.cancel, null)
                // The flag is set before launching, so later calls skip the dialog even if this
                // launch fails.
                dialog.setPositiveButton(R.string.open_url_action_open_browser) { _, _ ->
                    didAcceptBrowserPrompt = true
                    openBrowser(activity, uri)
                }
                dialog.show()
            }
        }

        fun openBrowser(activity: Activity, uri: Uri) {
            val intent = getBrowserIntent(activity, uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val coordinator = activity.findViewById<View?>(se.jobbsafari.Jobbsafari.R.id.coordinator)
                if (coordinator != null) {
                    Snackbar.make(coordinator, R.string.no_app_found, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        fun getBrowserIntent(activity: Activity?, uri: Uri): Intent {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // CATEGORY_BROWSABLE limits matches to activities that accept links from a browser.
            // The application-id extra tells the browser which app sent the link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity?.packageName ?: "")
            return intent
        }
    }
}
