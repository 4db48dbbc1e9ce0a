package dk.obmenex.jobindex.json.ressources

import io.reactivex.Observable

import retrofit2.http.GET

interface IContact {
    @GET("contact") fun getContact(): Observable<Contact>

    /**
     * The site's contact text, in the request's language, and its contact page.
     */
    class Contact {
        var text: String? = null
        var url: String? = null
    }
}
