package dk.obmenex.jobindex.data

/** One message of a CV contact thread; from_user marks the user's own messages. */
class CvLog {
    var id = 0
    var author: String? = null
    var text: String? = null
    var created: String? = null
    var from_user = false
}
