package dk.obmenex.jobindex.model

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Registers this device's push token (with its channels) for the logged-in user, or clears it. */
interface IPushNotification {
    @POST("push/token") @FormUrlEncoded fun registerFcmToken(@FieldMap body: HashMap<String, String>): Observable<ResponseBody>

    @POST("push/token/clear") @FormUrlEncoded fun clear(@FieldMap body: HashMap<String, String>): Observable<ResponseBody>
}
