package dk.obmenex.jobindex.json.ressources

import com.google.gson.JsonObject

import dk.obmenex.jobindex.data.GeoAreaSuggestion
import dk.obmenex.jobindex.data.JobSearchResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IJobsearch {
    /** areas: comma-separated geo area ids, empty for everywhere. */
    @GET("jobsearch")
    fun search(@Query("q") words: String, @Query("geoareaid") areas: String): Observable<JobSearchResult>

    @GET("jobsearch/geoareas")
    fun getGeoAreaCompletions(@Query("q") text: String): Observable<List<GeoAreaSuggestion>>

    /** The flags ask for the ad text, the logo and the addresses (1 = include). */
    @GET("jobsearch/job/{tid}")
    fun getJob(
        @Path("tid") tid: String,
        @Query("text") text: Int,
        @Query("logo") logo: Int,
        @Query("addresses") addresses: Int
    ): Observable<JobSearchResult>

    /** Stores the logged-in user's state of the job; not saved removes it from my jobs. */
    @FormUrlEncoded
    @POST("jobsearch/job/{tid}/state")
    fun saveJobState(
        @Path("tid") tid: String,
        @Field("saved") saved: Boolean,
        @Field("applied") applied: Boolean,
        @Field("allow_contact") allowContact: Boolean
    ): Observable<JsonObject>
}
