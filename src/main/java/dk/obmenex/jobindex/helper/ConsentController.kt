/*
 * Keeps the user's cookie consent state in one shared object, with the consent log and consent
 * settings stored as serialized objects in the app cache directory and the time of the last
 * settings fetch kept in shared preferences. consentInit reads the log, and updateConsentStatus
 * turns it into the statistics flag and a URL-encoded JSON copy. fetchAndShowCookieBoxIfNeeded
 * fetches settings from the network once they are over 24 hours old, or otherwise reads the cached
 * copy. Either way it then calls showCookieBoxIfNeeded, which opens the consent screen when the
 * log is expired, behind the current version or behind the latest terms. Settings must be loaded
 * first, or that check does nothing.
 */
package dk.obmenex.jobindex.helper

import android.app.Activity
import android.content.Context

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import dk.obmenex.jobindex.JobindexApplication
import dk.obmenex.jobindex.data.ConsentLog
import dk.obmenex.jobindex.data.ConsentSettingsResult
import dk.obmenex.jobindex.file.RxFile
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IConsents
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.ConsentActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sentry.Sentry

import java.io.File
import java.io.FileNotFoundException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

object ConsentController {
    private const val CONSENT_LOG = "consent_log.dat"
    private const val CONSENT_SETTINGS = "consent_settings.dat"

    var consentSettingsResult: ConsentSettingsResult? = null
    var consentLog: ConsentLog? = null
    var hasAcceptedStatistics = false
    var urlEncodedConsentLog: String? = null

    /**
     * When consentLog is null nothing changes. If the log has no "statistics" entry,
     * hasAcceptedStatistics keeps its earlier value.
     */
    fun updateConsentStatus() {
        if (consentLog != null) {
            for (consent in consentLog!!.consent.entries) {
                if (consent.key == "statistics") {
                    hasAcceptedStatistics = consent.value
                }
            }
            // The log body is parsed and written back through JSONObject, then form-encoded as
            // UTF-8 so it can sit inside a URL.
            val jsonObject = JSONObject(consentLog!!.toJsonBody())
            urlEncodedConsentLog = URLEncoder.encode(jsonObject.toString(),"utf-8")
        }
    }

    fun consentInit(completion: () -> Unit) {
        loadConsentLog { completion() }
    }

    /**
     * The disk write is subscribed but not awaited, so the in-memory log and the derived fields
     * are updated before the file is written.
     */
    fun updateConsentLog(consentLog: ConsentLog) {
        saveConsentLog(consentLog)
        this.consentLog = consentLog
        updateConsentStatus()
    }

    fun fetchAndShowCookieBoxIfNeeded(activity: RxAppCompatActivity) {
        val sharedPref = JobindexApplication.application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE)
        // A missing timestamp reads as 0, the epoch, which is always before the cutoff, so the
        // first call always fetches.
        val date = Date(sharedPref.getLong("consent_settings_date", 0))

        val calendar = Calendar.getInstance()
        // The cutoff is now minus 24 hours. For example, settings saved 25 hours ago fall before
        // it and are fetched again.
        calendar.add(Calendar.HOUR, -24)

        if (date.before(calendar.time)) {
            HTTPClient.service(IConsents::class.java, false).getConsentSettings()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    consentSettingsResult = settings
                    // Saving also stamps the fetch time, which restarts the 24-hour window. On a
                    // network error the error goes to Sentry and no consent screen is shown.
                    saveConsentSettings()
                    showCookieBoxIfNeeded(activity)
                }, LogErrorToSentryAction())
        }
        else {
            // If the cache file is missing, consentSettingsResult keeps its earlier value,
            // possibly null, and the check then shows nothing.
            loadConsentSettings { showCookieBoxIfNeeded(activity) }
        }
    }

    fun showCookieBoxIfNeeded(activity: Activity) {
        // With no settings loaded, the consent screen is never opened from here.
        if (consentSettingsResult != null) {
            // A missing value in the consent log always counts as outdated
            val consentExpired = consentLog?.time?.let { it.time + consentSettingsResult!!.cookie_options.max_age.toLong() * 1000 < Date().time } ?: true
            val versionOutdated = consentLog?.version?.let { it < consentSettingsResult!!.current_version } ?: true
            val termsOutdated = consentLog?.termsVersion?.let { it < consentSettingsResult!!.latest_terms_version } ?: true

            if (consentExpired || versionOutdated || termsOutdated) {
                ConsentActivity.start(activity, false)
            }
        }
    }

    fun clearSettings() {
        // A zero date makes the next fetchAndShowCookieBoxIfNeeded go to the network.
        JobindexApplication.application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE).edit()
            .putLong("consent_settings_date", 0).apply()

        val file = File(JobindexApplication.application.cacheDir, CONSENT_SETTINGS)
        if (file.exists()) {
            file.delete()
        }
    }

    fun saveConsentSettings() {
        // The write is not awaited. The timestamp is stored at once, even if the write later
        // fails.
        RxFile.writeObject(JobindexApplication.application.cacheDir, CONSENT_SETTINGS, consentSettingsResult).subscribe({}, LogErrorToSentryAction())

        JobindexApplication.application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE).edit().putLong("consent_settings_date", Date().time).apply()
    }

    fun loadConsentSettings(completion: () -> Unit) {
        RxFile.readObject(JobindexApplication.application.cacheDir, CONSENT_SETTINGS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ settings ->
                if (settings != null) {
                    // If the read yields null, completion is not called.
                    consentSettingsResult = settings as ConsentSettingsResult
                    completion()
                }
            }, { throwable ->
                if (throwable is FileNotFoundException) { // File doesn't exist
                    completion()
                } else throwable?.let { Sentry.captureException(it) }
            })
    }

    fun saveConsentLog(consentLog: ConsentLog) {
        RxFile.writeObject(JobindexApplication.application.cacheDir, CONSENT_LOG, consentLog).subscribe({}, LogErrorToSentryAction())
    }

    fun loadConsentLog(completion: () -> Unit) {
        RxFile.readObject(JobindexApplication.application.cacheDir, CONSENT_LOG)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ consent ->
                if (consent != null) {
                    this.consentLog = consent as ConsentLog
                    updateConsentStatus()
                }

                // Completion runs on every path here, so the callback passed to consentInit always
                // fires.
                completion()

            }, { throwable ->
                if (throwable !is FileNotFoundException) throwable?.let { Sentry.captureException(it) }
                completion()
            })
    }
}
