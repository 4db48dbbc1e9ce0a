/*
 * Builds and caches the Retrofit instances that turn service interfaces into HTTP calls. service
 * picks either the app API or the regular API. On first use it creates that API's Retrofit from
 * the current site's base URL, and both APIs share the OkHttp setup from createRetrofit. Each
 * instance is created only once, so a later change of the current site does not change the base
 * URL of either cached API.
 */
package dk.obmenex.jobindex.json

import com.google.gson.GsonBuilder

import dk.obmenex.jobindex.GlobalState

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HTTPClient {

    private var retrofitApi: Retrofit? = null
    private var retrofitAppApi: Retrofit? = null
    /**
     * Version number that HeaderInterceptor puts into the Accept media type.
     */
    val apiVersion = 5

    /**
     * Creates a Retrofit instance for the given base URL
     */
    private fun createRetrofit(apiString: String): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // Each timeout is 30 seconds. Interceptors run in the order they are added, so the logger
        // sees the request before the header, language and cookie interceptors change it.
        val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(LanguageInterceptor())
                .addInterceptor(AddCookiesInterceptor())
                .build()

        return Retrofit.Builder()
                .baseUrl(apiString)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    /**
     * Instantiates an implementation of the passed service class. If appApi == false is passed along,
     * the regular api will be used instead of the app api
     */
    fun <T> service(res: Class<T>, appApi: Boolean = true): T {
        // appApi defaults to true, so callers that omit it get the app API.
        return if (appApi) {
            // Only create it once
            if (retrofitAppApi == null) {
                retrofitAppApi = createRetrofit(GlobalState.getInstance().currentSite.restAppApi.toString())
            }

            retrofitAppApi!!.create(res)
        } else {
            if (retrofitApi == null) {
                retrofitApi = createRetrofit(GlobalState.getInstance().currentSite.restApi.toString())
            }
            retrofitApi!!.create(res)
        }


    }
}
