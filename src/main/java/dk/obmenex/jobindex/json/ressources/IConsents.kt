/*
 * Retrofit interface that fetches the site's consent settings with one GET.
 */
package dk.obmenex.jobindex.json.ressources

import dk.obmenex.jobindex.data.ConsentSettingsResult
import io.reactivex.Observable
import retrofit2.http.GET

interface IConsents {
    @GET("consent/settings") fun getConsentSettings(): Observable<ConsentSettingsResult>
}
