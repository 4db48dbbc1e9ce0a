/*
 * Declares the user-account endpoints as a Retrofit interface. HTTPClient.service creates its
 * implementation, and each method returns an RxJava Observable that makes the call when
 * subscribed. Paths are relative to the base URL of whichever API the service was created for.
 */
package dk.obmenex.jobindex.json.ressources

import dk.obmenex.jobindex.data.Badges
import dk.obmenex.jobindex.data.DeleteWarning
import dk.obmenex.jobindex.data.LoginResult

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface IUser {
    @GET("user") fun getUser() : Observable<LoginResult>

    @GET("user/delete_warnings") fun getDeleteWarnings() : Observable<Array<DeleteWarning>>

    @POST("user") @FormUrlEncoded fun createUser(@FieldMap data: HashMap<String, String>): Observable<ResponseBody>

    @HTTP(method = "DELETE", path = "user", hasBody = true) fun deleteUser(@Body data: HashMap<String, Any>): Observable<ResponseBody>

    @POST("user/password") @FormUrlEncoded fun requestPasswordReset(@FieldMap data: HashMap<String, String>): Observable<ResponseBody>

    /**
     * setPassword and updateUser send the same form-encoded PATCH to user and differ only in how
     * the response is parsed.
     */
    @PATCH("user") @FormUrlEncoded fun setPassword(@FieldMap data: HashMap<String, Any>): Observable<ResponseBody>

    @PATCH("user") @FormUrlEncoded fun updateUser(@FieldMap data: HashMap<String, Any>): Observable<LoginResult>

    @DELETE("user/photo") fun deleteProfileImage() : Observable<ResponseBody>

    @Multipart @PUT("user/photo") fun uploadProfileImage(@Part image: MultipartBody.Part): Observable<ResponseBody>

    @GET("user/badges") fun getBadges() : Observable<Badges>
}
