/*
 * Retrofit interface with one GET call that emits the whole list of SavedSearch objects as a
 * single item.
 */
package dk.obmenex.jobindex.json.ressources

import dk.obmenex.jobindex.data.SavedSearch

import io.reactivex.Observable

import retrofit2.http.GET

interface ISavedSearches {
    /** The logged-in user's saved searches. */
    @GET("savedsearches")
    fun getSavedSearches(): Observable<List<SavedSearch>>
}
