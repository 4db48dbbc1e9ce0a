package dk.obmenex.jobindex.ui.cvcontact

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import dk.obmenex.jobindex.data.CvContactResponse

/**
 * Asks the user to confirm sharing their contact information with an external company
 * (ContactConfirmActivity); the result is the message to share with it, null when cancelled.
 */
class ContactConfirmContract : ActivityResultContract<CvContactResponse?, String?>() {
    override fun createIntent(context: Context, input: CvContactResponse?): Intent =
        Intent(context, ContactConfirmActivity::class.java)
            .putExtra(ContactConfirmActivity.EXTRA_COMPANIES, input?.contact?.feedback_access?.joinToString(", "))

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(ContactConfirmActivity.EXTRA_MESSAGE) else null
}
