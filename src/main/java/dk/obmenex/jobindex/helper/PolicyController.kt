/*
 * Shows a terms dialog that cannot be cancelled for a Policy that is not yet accepted.
 * termsDialogShowing stops a second dialog from opening while one is up. Accepting calls
 * acceptTerms and, when pushToMain is set, starts mainIntent and closes the current activity. The
 * read-more button opens the policy web view and always closes the current activity.
 */
package dk.obmenex.jobindex.helper

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import dk.obmenex.jobindex.MainActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.model.Policy
import dk.obmenex.jobindex.ui.util.PolicyHTMLWebViewActivity

object PolicyController {
    var termsDialogShowing: Boolean = false

    fun showTermsDialog(activity: Activity, mainIntent: Intent, userTerms: Policy?) {
        // pushToMain is true only when terms are present and has_accepted_latest is exactly false.
        generateAndShowDialog(activity, mainIntent, userTerms, userTerms != null && userTerms.has_accepted_latest == false)
    }

    private fun generateAndShowDialog(activity: Activity, mainIntent: Intent, terms: Policy?, pushToMain: Boolean?) {

        terms?.let {
            // Show dialog if we haven't accepted the latest terms
            if (terms.has_accepted_latest == true || termsDialogShowing) return@let

            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle(terms.title)
            alertDialog.setMessage(terms.message)
            alertDialog.setPositiveButton(terms.positive_button ?: activity.getText(R.string.action_accept)) { _, _ ->
                termsDialogShowing = false
                terms.acceptTerms()

                if (pushToMain!!) { // Returning to activity caller
                    // When already in MainActivity, it is not started again or closed.
                    if( activity !is MainActivity) {
                        activity.startActivity(mainIntent)
                        finish(activity)
                    }
                }

            }
            alertDialog.setNegativeButton(activity.getText(R.string.readmore)) { _, _ ->
                // Open UserTerms activity
                termsDialogShowing = false
                PolicyHTMLWebViewActivity.pushToPolicyActivity(activity,
                    mainIntent,
                    terms,
                    false,
                    false,
                    activity !is MainActivity)

                finish(activity)
            }

            // Both buttons reset the flag, and the dialog cannot be dismissed any other way.
            alertDialog.setCancelable(false)
            alertDialog.show()
            termsDialogShowing = true
        }
    }

    private fun finish(activity: Activity) {
        activity.finish()
        // Passing zero for both animations removes the transition when the activity closes.
        activity.overridePendingTransition(0, 0)
    }
}
