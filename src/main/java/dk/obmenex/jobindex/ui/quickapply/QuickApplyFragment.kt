/*
 * Shows nine profile fields from a UserState and sends them, trimmed, to the user resource on
 * save. The user field holds the starting values: fill copies them into the fields,
 * viewModelChanged compares the fields against them, and a successful save replaces them with the
 * stored login, so the form counts as unedited again. fields, values and KEYS are parallel lists
 * paired by zip, so they must keep the same order and length. isSaving and showSavePopup are
 * public, so a host can check for a running save or ask about unsaved edits.
 */
package dk.obmenex.jobindex.ui.quickapply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.components.support.RxFragment

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.UserState
import dk.obmenex.jobindex.databinding.ActivityQuickApplyEditBinding
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IUser
import dk.obmenex.jobindex.ui.auth.controllers.AuthController
import dk.obmenex.jobindex.ui.util.ActivityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's details (the quick-apply profile), editable and saved to the site.
 */
class QuickApplyFragment : RxFragment() {
    private lateinit var binding: ActivityQuickApplyEditBinding
    /** The values the fields started from; an edit is a field that differs from them. */
    private var user: UserState? = null
    var isSaving = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_quick_apply_edit, container, false)
        binding.profileSave.setOnClickListener { saveAll() }
        // A user given through newInstance is filled as it is; without one, the current user state
        // is loaded. The user field outlives the view, so a rebuilt view starts from the same
        // values again.
        if (user == null) resetAndRefreshAll() else fill()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only profile mode sets the title here; in edit mode the drawer container sets its own.
        if (arguments?.getSerializable(MODE) == QuickApplyViewMode.profile) {
            ActivityUtils.setActionBarTitle(activity, R.string.account_profile)
        }
    }

    private fun fields(): List<EditText> = with(binding) {
        listOf(profileFirstname, profileMiddlename, profileLastname, profileAddressLine, profileZipcode,
            profileCity, profileTelephone, profileCellphone, profileEmail)
    }

    private fun values(): List<String> = with(user) {
        listOf(this?.firstName, this?.middleName, this?.lastName, this?.addressLine, this?.addressZipCode,
            this?.addressCity, this?.telephone, this?.cellphone, this?.email).map { it ?: "" }
    }

    private fun fill() = fields().zip(values()).forEach { (field, value) -> field.setText(value) }

    /**
     * False without a view; otherwise true as soon as any field's untrimmed text differs from its
     * starting value.
     */
    fun viewModelChanged(): Boolean =
        view != null && fields().zip(values()).any { (field, value) -> field.text.toString() != value }

    /** Drops the edits and shows the site state's current user. */
    fun resetAndRefreshAll() {
        user = UserState.getState()
        fill()
    }

    fun saveAll() {
        val data = HashMap<String, Any>()
        // Field i is sent under KEYS[i], so the first field goes under "firstname". Trimming means
        // a field holding only spaces is sent as an empty string.
        fields().zip(KEYS).forEach { (field, key) -> data[key] = field.text.toString().trim() }
        isSaving = true
        // The button is disabled while the request runs, so a second tap cannot send again.
        // doFinally enables it after success, error or disposal alike.
        binding.profileSave.isEnabled = false
        HTTPClient.service(IUser::class.java).updateUser(data)
            .subscribeOn(Schedulers.io())
            .flatMap { AuthController.store(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .doFinally {
                isSaving = false
                binding.profileSave.isEnabled = true
            }
            .subscribe({
                user = UserState.fromLogin(it)
                fill()
                Snackbar.make(binding.root, R.string.account_saved, Snackbar.LENGTH_SHORT).show()
            }, {
                val message = AuthController.serverMessage(it) ?: getString(R.string.account_failed)
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            })
    }

    fun showSavePopup(onDiscard: () -> Unit, onSave: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.account_unsaved)
            .setCancelable(false)
            .setNegativeButton(R.string.account_discard) { _, _ -> onDiscard() }
            .setPositiveButton(R.string.account_save) { _, _ -> onSave() }
            .show()
    }

    companion object {
        val TAG = "QuickApplyFragment"
        private const val MODE = "mode"
        private val KEYS = listOf("firstname", "middlename", "lastname", "address_line", "address_zipcode",
            "address_city", "telephone", "cellphone", "email")

        /** user: the details to start from; null takes the logged-in user's. */
        fun newInstance(mode: QuickApplyViewMode, user: UserState?): QuickApplyFragment {
            val fragment = QuickApplyFragment()
            fragment.arguments = Bundle().apply { putSerializable(MODE, mode) }
            fragment.user = user
            return fragment
        }
    }
}
