package dk.obmenex.jobindex.data

/** The body of a 403: its errors, e.g. error_type "pending_terms". */
class HttpForbiddenResult {
    var errors: List<Error>? = null

    class Error {
        var error_type: String? = null
        var message: String? = null
    }
}
