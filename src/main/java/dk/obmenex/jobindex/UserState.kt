/*
 * Holds one snapshot of the session: a login flag plus an optional User record, built only by the
 * companion factories from a startup result, a login result, or as logged out. The accessors
 * forward to the wrapped User and yield null, or false for the flags, when there is no user. The
 * companion can also fetch the current state synchronously from GlobalState. After a forbidden
 * response, it re-fetches the user and opens the terms page when the latest terms are not yet
 * accepted.
 */
package dk.obmenex.jobindex

import android.net.Uri
import dk.obmenex.jobindex.data.LoginResult
import dk.obmenex.jobindex.data.StartupResult
import dk.obmenex.jobindex.data.User
import dk.obmenex.jobindex.helper.PolicyController
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IUser
import dk.obmenex.jobindex.model.Policy
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.util.PolicyHTMLWebViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The private constructor forces every instance through the companion factories.
 */
class UserState private constructor() {
    var isLoggedIn = false
        private set
    private var user: User? = null
    val personName: String?
        get() = user?.name
    val firstName: String?
        get() = user?.firstname
    val middleName: String?
        get() = user?.middlename
    val lastName: String?
        get() = user?.lastname
    var profilePhoto: String?
        get() = user?.photo_url
        set(photoUrl) {
            // Without a user the new URL is dropped, so a logged-out state never gains a User.
            if (user != null) {
                user?.photo_url = photoUrl
            }
        }
    val profileAddress: String?
        get() = user?.address
    val addressLine: String?
        get() = user?.address_line
    val addressZipCode: String?
        get() = user?.address_zipcode
    val addressCity: String?
        get() = user?.address_city
    val telephone: String?
        get() = user?.telephone
    val cellphone: String?
        get() = user?.cellphone
    /**
     * The stored auto_login string is parsed into a Uri; the result is null when there is no user
     * or no value.
     */
    val profileAutoLogin: Uri?
        get() = if (user?.auto_login == null) {
            null
        } else Uri.parse(user?.auto_login)
    /**
     * Returns false when there is no user.
     */
    val isShowInterestEnabled: Boolean
        get() = if (user != null) user?.enable_show_interest!! else false
    val hasSetPassword: Boolean
        get() = if (user != null) user?.has_password!! else false
    val userTerms: Policy?
        get() = user?.user_terms
    val id: Int?
        get() = user?.id
    val email: String?
        get() = user?.email

    companion object {
        fun fromStartup(result: StartupResult): UserState {
            val state = UserState()
            // The startup result's session flag decides login, independently of whether a user
            // object came with it.
            state.isLoggedIn = result.session
            state.user = result.user
            return state
        }

        fun fromLogin(result: LoginResult): UserState {
            val state = UserState()
            // A login result always counts as logged in.
            state.isLoggedIn = true
            state.user = result.user
            return state
        }

        /**
         * The user stays null, so every accessor returns null, or false for the flags.
         */
        fun notLoggedIn(): UserState {
            val state = UserState()
            state.isLoggedIn = false
            return state
        }

        /**
         * Blocks the calling thread until the site state is requested and its first user state
         * arrives.
         */
        fun getState():UserState {
            return GlobalState.getInstance()
                .requestSiteState()
                .flatMap { it.observeUserState() }
                .blockingFirst()
        }

        @Suppress("CheckResult")
        fun showAcceptTermsAfterForbidden() {
            HTTPClient.service(IUser::class.java).getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Skips the prompt while a terms dialog is already open, so two prompts
                        // never stack.
                        if (!PolicyController.termsDialogShowing) {
                            val hasAcceptedLatest = it.user?.user_terms?.has_accepted_latest
                            // Only an explicit false passes, which also means user and user_terms
                            // are non-null, so the !! below holds.
                            if (hasAcceptedLatest == false) {
                                // The application context is used because this static call has no
                                // activity; the page opens non-strict and without a confirm
                                // button.
                                val application = JobindexApplication.application
                                PolicyHTMLWebViewActivity.pushToPolicyActivity(
                                    application.applicationContext, null,
                                    it.user?.user_terms!!,
                                    strict = false,
                                    ignoreAppSpecific = true,
                                    showConfirmButton = false)
                            }
                        }
                    },
                    { LogErrorToSentryAction().accept(it) }
                )
        }

    }
}
