/*
 * Adds app headers to each request sent through the OkHttp client built in HTTPClient, records
 * each response as a Sentry breadcrumb, and reacts to auth errors. intercept reads the current
 * site state synchronously and passes the request down the chain. On a 401 it clears the stored
 * user state, and on a 403 it checks the body for pending terms.
 */
package dk.obmenex.jobindex.json

import android.os.Build

import com.google.gson.Gson

import dk.obmenex.jobindex.BuildConfig
import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.UserState
import dk.obmenex.jobindex.data.HttpForbiddenResult
import dk.obmenex.jobindex.helper.ConsentController

import io.sentry.Breadcrumb
import io.sentry.Sentry

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    // Add site name, app version & OS to user agent
    private val userAgent = GlobalState.getInstance().currentSite.displayName + "/" + BuildConfig.VERSION_NAME + "; " + "Android/" + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "/" + Build.MODEL

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("Accept", "application/vnd.jobindex.v" + HTTPClient.apiVersion + "+json")
        // blockingFirst holds the calling thread until the site state emits its first value.
        val siteState = GlobalState.getInstance().requestSiteState().blockingFirst()
        request.addHeader("X-App-Cookie", siteState.cookie)
        request.addHeader("User-Agent", userAgent)
        request.addHeader("X-JIX-App-Variant", GlobalState.getInstance().currentSite.site)

        // The consent header is sent only when a consent log exists.
        ConsentController.urlEncodedConsentLog?.let {
            request.addHeader("X-JIX-Consent", it)
        }

        val response = chain.proceed(request.build())

        // Add OkHttp request breadcrumb.
        // Sent to Sentry when a crash is registered
        val breadcrumb = Breadcrumb()
        breadcrumb.category = "api"
        // Uses the request attached to the response, so the scheme and URL reflect the request
        // that actually produced it.
        if (response.request.isHttps) {
            breadcrumb.type = "https"
        } else {
            breadcrumb.type = "http"
        }
        breadcrumb.setData("method", response.request.method)
        breadcrumb.setData("url", response.request.url.toString())
        breadcrumb.setData("status_code", response.code.toString())
        Sentry.addBreadcrumb(breadcrumb)

        if (response.code == 401) {
            // A 401 removes the user state, signing the user out locally. The response is still
            // returned to the caller unchanged.
            GlobalState.getInstance().requestSiteState().blockingFirst().removeUserState()
        } else if (response.code == 403) {
            // The accept-terms prompt is shown only when the first error in a 403 body has type
            // "pending_terms". The body is peeked, so the caller still reads it.
            val body = Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), HttpForbiddenResult::class.java)
            val error = body?.errors?.firstOrNull()
            if (body?.errors != null && error != null && error.error_type.equals("pending_terms")) {
                UserState.showAcceptTermsAfterForbidden()
            }
        }

        return response
    }
}
