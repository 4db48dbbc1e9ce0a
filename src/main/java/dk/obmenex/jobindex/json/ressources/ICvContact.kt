/*
 * Retrofit interface for the user's CV contacts. It lists them, fetches one by id, and changes a
 * contact's feedback, reply, shared contact info or blocked state. Each change sends a JSON body
 * of named flags or strings. Every call except setBlocked answers with a CvContactResponse.
 */
package dk.obmenex.jobindex.json.ressources

import dk.obmenex.jobindex.data.BlockTarget
import dk.obmenex.jobindex.data.CvContact
import dk.obmenex.jobindex.data.CvContactResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ICvContact {
    @GET("cvcontacts") fun getCvContacts(): Observable<Array<CvContact>>

    @GET("cvcontacts/{id}") fun getCvContact(@Path("id") id: Int): Observable<CvContactResponse>

    @POST("cvcontacts/{id}/feedback") fun updateFeedback(@Path("id") id: Int, @Body body: HashMap<String, Boolean>): Observable<CvContactResponse>

    /**
     * Sends DELETE on the same path that updateFeedback posts to.
     */
    @DELETE("cvcontacts/{id}/feedback") fun retractFeedback(@Path("id") id: Int): Observable<CvContactResponse>

    @POST("cvcontacts/{id}/reply") fun replyInternal(@Path("id") id: Int, @Body body: HashMap<String, String>): Observable<CvContactResponse>

    @POST("cvcontacts/{id}/share") fun shareContactInfo(@Path("id") id: Int, @Body body: HashMap<String, String>): Observable<CvContactResponse>

    @POST("cvcontacts/{id}/block") fun setBlocked(@Path("id") id: Int, @Body body: HashMap<String, Boolean>): Observable<BlockTarget>
}
