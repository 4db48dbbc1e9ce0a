/*
 * Builds a bottom sheet for one contact from the arguments set by newInstance and the cached
 * contact response. With an isPositive argument it shows only a feedback message and hides both
 * actions. Otherwise it offers block or unblock when the response has a block target, and retract
 * when the contact has feedback and is not blocked. Block sends the inverted state to the server
 * and passes the returned state to a hosting CvContactActivity. Retract leaves the work to that
 * activity.
 */
package dk.obmenex.jobindex.ui.cvcontact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.databinding.DialogCvContactThreadBinding
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.ICvContact
import dk.obmenex.jobindex.model.CvContactCache
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The thread's dot menu (block or unblock the company, retract the feedback), or, when isPositive
 * is given, the message after that feedback.
 */
class CvContactThreadBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCvContactThreadBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val contactId = args.getInt("contactId")
        // A contact missing from the cache gives a null response, which hides both the block and
        // retract actions.
        val response = CvContactCache.getCvContact(contactId)?.getResponse()
        val contact = response?.contact
        val target = response?.block_target

        // Tests for the key rather than its value, because newInstance writes the key only for a
        // non-null isPositive; absent and false must lead to different sheets.
        if (args.containsKey("isPositive")) {
            binding.cvContactFeedbackMessage.setText(
                if (args.getBoolean("isPositive")) R.string.cv_feedback_thanks_positive else R.string.messages_feedback_popup_no)
            binding.cvContactBlock.visibility = View.GONE
            binding.cvContactRetract.visibility = View.GONE
            return binding.root
        }
        binding.cvContactFeedbackMessage.visibility = View.GONE

        // A missing target counts as not blocked.
        val blocked = target?.is_blocked() == true
        binding.cvContactBlock.visibility = if (target == null) View.GONE else View.VISIBLE
        binding.cvContactBlock.setText(if (blocked) R.string.cv_unblock_company else R.string.cv_block_company)
        binding.cvContactBlock.setOnClickListener {
            // Sends the opposite of the state shown when the sheet was built; for example, a
            // blocked company is sent blocked=false.
            HTTPClient.service(ICvContact::class.java).setBlocked(contactId, hashMapOf("blocked" to !blocked))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (activity as? CvContactActivity)?.setIsBlocked(it.is_blocked())
                    // Dismisses only after success, and the activity receives the state the server
                    // returned rather than the requested one. On an error the sheet stays open.
                    dismiss()
                }, { LogErrorToSentryAction().accept(it) })
        }

        val hasFeedback = contact?.hasFeedback() == true
        // Retract is hidden for a blocked company even when feedback exists.
        binding.cvContactRetract.visibility = if (hasFeedback && !blocked) View.VISIBLE else View.GONE
        binding.cvContactRetract.setOnClickListener {
            (activity as? CvContactActivity)?.retractFeedback(contactId)
            // The sheet closes at once, without waiting for the activity's retraction.
            dismiss()
        }
        return binding.root
    }

    companion object {
        fun newInstance(contactId: Int, tid: String?, isPositive: Boolean?): CvContactThreadBottomSheet {
            val sheet = CvContactThreadBottomSheet()
            sheet.arguments = Bundle().apply {
                putInt("contactId", contactId)
                putString("tid", tid)
                // A null isPositive leaves the key out, which makes onCreateView show the action
                // menu.
                if (isPositive != null) putBoolean("isPositive", isPositive)
            }
            return sheet
        }
    }
}
