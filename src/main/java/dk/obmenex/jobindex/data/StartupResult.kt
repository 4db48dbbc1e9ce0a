package dk.obmenex.jobindex.data

/** The site's start-up answer: the session's cookie, whether it is logged in, and its user. */
class StartupResult {
    var session: Boolean = false
    var user: User? = null
    var cookie: String? = null
}
