package dk.obmenex.jobindex.model

import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.data.SuccessResult
import dk.obmenex.jobindex.json.GsonTask
import dk.obmenex.jobindex.site.Request
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import java.io.Serializable

/** The site's user terms as shown to the user, with the terms' HTML. */
class Policy : Serializable {
    var has_accepted_latest: Boolean? = null
    var title: String? = null
    var message: String? = null
    var positive_button: String? = null
    var html: String? = null

    /** Records on the server that the user accepts the latest terms. */
    fun acceptTerms() {
        has_accepted_latest = true
        GlobalState.getInstance().requestSiteState()
            .flatMap { GsonTask.start(it.createRequest(Request.RequestType.ACCEPT_TERMS), SuccessResult::class.java) }
            .subscribe({ if (!it.isSuccess) LogErrorToSentryAction().accept(it.exception) }, LogErrorToSentryAction())
    }
}
