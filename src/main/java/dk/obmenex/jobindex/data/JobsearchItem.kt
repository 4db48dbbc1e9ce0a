package dk.obmenex.jobindex.data

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.FragmentActivity

import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.LoginBlockInterface
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.MyJobEvent
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IJobsearch
import dk.obmenex.jobindex.model.Jobs
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.auth.AuthActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

/**
 * A job ad as the server's job search gives it, with the user's saved state. Jobs keeps one
 * instance per id, so a state change shows wherever the job is bound.
 */
class JobsearchItem : BaseObservable() {
    var tid: String? = null
    var title: String? = null
    var companyName: String? = null
    var companyid: String? = null
    var workplace_company: Company? = null
    var addresses: List<JobAddress>? = null
    /** The company and the job's addresses, as the result list and the appetizer show them. */
    val companyLine: String
        get() = listOfNotNull(companyName).plus(addresses.orEmpty().map { it.toString() }).joinToString(", ")
    var firstDate: Date? = null
    var text: String? = null
    var url: String? = null
    private var logo: String? = null
    private var humanjob = false
    private var quickapply = false
    private var saved = false
    private var applied = false
    private var allow_contact = false

    val id: String
        get() = tid ?: ""

    val logoUrl: String
        get() = logo ?: workplace_company?.logo ?: ""

    fun isHumanJob() = humanjob

    fun hasQuickApply() = quickapply

    @Bindable
    fun isApplied() = applied

    @Bindable
    fun isAllowContact() = allow_contact

    fun isViewed() = Jobs.isSeen(id)

    fun getSaveState(): MyJobState = MyJobState().setSaved(saved).setApplied(applied).setAllowContact(allow_contact)

    /** Takes the saved state of a fresher copy of this job. */
    fun updateFrom(other: JobsearchItem) = setState(other.getSaveState())

    /** Shows the new state at once and stores it on the server; a refusal puts the old one back. */
    fun changeSavedState(state: MyJobState) {
        val old = getSaveState()
        setState(state)
        EventBus.getInstance().send(MyJobEvent(id, true))
        HTTPClient.service(IJobsearch::class.java)
            .saveJobState(id, state.isSaved, state.hasApplied(), state.allowContact())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ EventBus.getInstance().send(MyJobEvent(id, false)) }, { e ->
                setState(old)
                EventBus.getInstance().send(MyJobEvent(id, false))
                LogErrorToSentryAction().accept(e)
            })
    }

    /**
     * Saves the job to my jobs, or removes it when saved. Asks a logged-out user to log in first,
     * and saves the job once logged in. Returns true when the job was saved.
     */
    fun handleToggleClick(activity: FragmentActivity): Boolean {
        if (!GlobalState.getInstance().isLoggedIn()) {
            (activity as? LoginBlockInterface)?.setLoginBlock { changeSavedState(getSaveState().setSaved(true)) }
            AuthActivity.start(activity, false)
            return false
        }
        val state = getSaveState().toggleSaved()
        changeSavedState(state)
        return state.isSaved
    }

    private fun setState(state: MyJobState) {
        saved = state.isSaved
        applied = state.hasApplied()
        allow_contact = state.allowContact()
        notifyChange()
    }

    class Company {
        var logo: String? = null
    }

    companion object {
        @JvmField
        val EMPTY = JobsearchItem()

        fun fromJobSearchResult(result: JobSearchResult): JobsearchItem = result.jobs?.firstOrNull() ?: EMPTY
    }
}
