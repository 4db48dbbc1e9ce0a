/*
 * Fills the sharing text with the company names from the launching intent and returns the typed
 * message on confirm. Cancel finishes without setting a result, so the caller gets no message.
 */
package dk.obmenex.jobindex.ui.cvcontact

import android.content.Intent
import android.os.Bundle
import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.databinding.CvContactConfirmShareInformationBinding

/** The screen of ContactConfirmContract: what is shared, with whom, and the message to send along. */
class ContactConfirmActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CvContactConfirmShareInformationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.cvContactShareDescription.text = getString(R.string.cv_share_description)
            .replace("{companies}", intent.getStringExtra(EXTRA_COMPANIES) ?: "")
        binding.cvContactShareCancel.setOnClickListener { finish() }
        binding.cvContactShareConfirm.setOnClickListener {
            // The message is returned even when it is empty, so an empty string still means the
            // user confirmed.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_MESSAGE, binding.cvContactShareMessage.text.toString()))
            finish()
        }
    }

    companion object {
        const val EXTRA_COMPANIES = "companies"
        const val EXTRA_MESSAGE = "message"
    }
}
