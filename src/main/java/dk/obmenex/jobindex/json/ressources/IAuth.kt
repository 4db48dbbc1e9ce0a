/*
 * Retrofit interface that posts the email and password as a form to login and emits the
 * LoginResult.
 */
package dk.obmenex.jobindex.json.ressources

import dk.obmenex.jobindex.data.LoginResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IAuth {
    @POST("login") @FormUrlEncoded fun login(@Field("email") email: String, @Field("password") password: String): Observable<LoginResult>
}
