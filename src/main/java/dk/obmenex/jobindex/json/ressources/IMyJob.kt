package dk.obmenex.jobindex.json.ressources

import com.google.gson.JsonObject

import dk.obmenex.jobindex.data.MyJobsData

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IMyJob {
    /** The logged-in user's saved jobs: those still posted, and the archived ones. */
    @GET("myjobs")
    fun getMyJobs(): Observable<MyJobsData>

    /** Applies to the job with the logged-in user's quick-apply profile. */
    @POST("myjobs/{tid}/quickapply")
    fun quickApply(@Path("tid") tid: String): Observable<JsonObject>
}
