/*
 * Sets Accept-Language on each request to the "language" string in the "Category" preferences,
 * falling back to the device locale's language when there is no application yet or nothing is
 * stored.
 */
package dk.obmenex.jobindex.json

import android.content.Context
import dk.obmenex.jobindex.JobindexApplication
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/** Sends the app's language setting (or the device language) as Accept-Language. */
class LanguageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val language = JobindexApplication.jixApplication
            ?.getSharedPreferences("Category", Context.MODE_PRIVATE)?.getString("language", null)
            ?: Locale.getDefault().language
        // header() replaces any Accept-Language the request already has.
        return chain.proceed(chain.request().newBuilder().header("Accept-Language", language).build())
    }
}
