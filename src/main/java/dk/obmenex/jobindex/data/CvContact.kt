package dk.obmenex.jobindex.data

/**
 * A CV contact: a company's approach to the user, answered with yes/no feedback.
 * response is "yes", "no" or null (no feedback yet).
 */
class CvContact {
    var id = 0
    var type: String? = null
    var subject: String? = null
    var response: String? = null
    var has_response = false
    var expired = false
    var feedback_enabled = false
    var feedback_access: List<String>? = null
    var humanjob: HumanJob? = null
    var company: Company? = null

    class HumanJob {
        var tid: String? = null
    }

    class Company {
        var name: String? = null
    }

    fun is_expired() = expired
    fun is_ok() = response == "yes"
    fun is_no() = response == "no"
    fun is_feedback_enabled() = feedback_enabled

    fun isAnonymousCompany(job: JobsearchItem?) = company?.name.isNullOrEmpty() && job?.companyName.isNullOrEmpty()

    /** The menu holds block/unblock (needs a known company) and retract (needs feedback). */
    @Suppress("UNUSED_PARAMETER")
    fun showDotMenu(job: JobsearchItem?, isBlocked: Boolean, isAnonCompany: Boolean) =
        !isAnonCompany || (!isBlocked && hasFeedback())

    fun hasFeedback() = is_ok() || is_no()
}
