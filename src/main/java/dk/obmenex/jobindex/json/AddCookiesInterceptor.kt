package dk.obmenex.jobindex.json

import android.webkit.CookieManager
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the cookies the app's web views hold for the request's URL. */
class AddCookiesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cookies = try {
            CookieManager.getInstance().getCookie(request.url.toString())
        } catch (e: Exception) {
            null
        }
        if (cookies.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().addHeader("Cookie", cookies).build())
    }
}
