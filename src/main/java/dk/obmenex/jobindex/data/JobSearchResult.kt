package dk.obmenex.jobindex.data

/** The server's answer to a job search, and to a request for one job (then with that job only). */
class JobSearchResult {
    var jobs: List<JobsearchItem>? = null
    var hitcount = 0
}
