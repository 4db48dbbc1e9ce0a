/*
 * Keeps server-supplied option lists (education levels, ATS clients, CV mime types, delete-user
 * reasons) and a map style URL in memory, and mirrors them to a cache so they are there before the
 * server answers. fromServer replaces every field and then calls saveOptions, which writes the
 * four arrays to language-suffixed files in the cache dir and the URL to the "Category" shared
 * preferences. loadOptions reads the same files and preference back, so both must build filenames
 * under the same language setting. The getters only reshape the in-memory arrays, which start
 * empty until a load or server result fills them.
 */
package dk.obmenex.jobindex

import android.content.Context

import dk.obmenex.jobindex.data.DeleteUserReason
import dk.obmenex.jobindex.data.OptionsAtsClient
import dk.obmenex.jobindex.data.OptionsResult
import dk.obmenex.jobindex.data.RadioButtonData
import dk.obmenex.jobindex.file.RxFile
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.sentry.Sentry

import java.io.FileNotFoundException

object OptionsState {
    private const val OPTIONS_EDUCATION_LEVEL_CACHE_FILE = "education_level.dat"
    private const val OPTIONS_ATS_CLIENTS_CACHE_FILE = "ats_clients.dat"
    private const val OPTIONS_MIME_TYPES_CACHE_FILE = "mime_types.dat"
    private const val OPTIONS_DELETE_USER_REASONS_CACHE_FILE = "delete_user_reasons.dat"
    private var optionsEducationLevel: Array<String> = arrayOf()
    private var optionsAtsClients: Array<OptionsAtsClient> = arrayOf()
    private var optionsMimeTypes: Array<String> = arrayOf()
    private var optionsDeleteUserReasons: Array<DeleteUserReason> = arrayOf()
    private const val OPTIONS_MAP_STYLE_URL = "map_style_url.dat"
    private var optionsMapStyleUrl: String? = null

    /**
     * All five fields are overwritten before saving, so the cache always holds one consistent
     * server result.
     */
    fun fromServer(result: OptionsResult) {
        optionsEducationLevel = result.education_level.toTypedArray()
        optionsAtsClients = result.oauth_clients.toTypedArray()
        optionsMimeTypes = result.mimetypes.oca_cv.toTypedArray()
        optionsDeleteUserReasons = result.delete_user_reasons.toTypedArray()
        optionsMapStyleUrl = result.map_style_url
        saveOptions()
    }

    val atsClients: Array<OptionsAtsClient>
        get() {
            return optionsAtsClients
        }

    /**
     * Returns the name of the first client whose id matches, or an empty string when none does or
     * the list is still empty.
     */
    fun atsClientName(atsClient: Int): String {
        return atsClients.firstOrNull { it.id == atsClient }?.name ?: ""
    }

    /**
     * Ids are assigned from 1 in list order, so three levels yield ids 1, 2 and 3; an empty list
     * yields no buttons.
     */
    val educationLevelOptionsAsRadioButtonData: ArrayList<RadioButtonData> get() {
        val result: ArrayList<RadioButtonData> = arrayListOf()

        var position = 1
        optionsEducationLevel.forEach { s ->
            val data = RadioButtonData()
            data.id = position++
            data.text = s

            result.add(data)
        }

        return result
    }

    /**
     * An empty list gives an empty string; two types give them joined as "a,b" with no spaces.
     */
    val mimeTypesAsCommaList: String get() {
        return optionsMimeTypes.joinToString(separator = ",")
    }

    val userDeleteReasons: Array<DeleteUserReason> get() {
        return optionsDeleteUserReasons
    }

    val mapStyleUrl: String? get() {
        // blockingFirst blocks the calling thread until the site state emits its first value.
        val site = GlobalState.getInstance().requestSiteState().blockingFirst().site
        var mapStyleUrl = OptionsState.optionsMapStyleUrl
        if (site.contains("_test")) {
            val sharedPreferences =
                JobindexApplication.application.applicationContext.getSharedPreferences(
                    "Category",
                    Context.MODE_PRIVATE)
            val testsiteUser = sharedPreferences.getString("testsite_user", null)
            if (testsiteUser != null && mapStyleUrl != null) {
                // On a test site the user prefix and the test host suffix are stripped, e.g. with
                // testsite_user "u1", "u1.maps" plus ".test.job.dk" becomes "maps"; if either
                // value is null the stored URL is returned unchanged.
                mapStyleUrl = mapStyleUrl.replace("$testsiteUser.", "").replace(".test.job.dk", "")
            }
        }
        return mapStyleUrl
    }

    /**
     * With language "da", "ats_clients.dat" becomes "ats_clients.dat_da"; if no language is
     * stored, the null is concatenated as the text "null".
     */
    fun languageDependantFilename(filename: String): String {
        return filename + "_" + JobindexApplication.application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE).getString("language", null)
    }

    /**
     * Errors from each write go to Sentry and do not stop the other writes.
     */
    fun saveOptions() {
        val cacheDir = JobindexApplication.application.cacheDir
        RxFile.writeObject(cacheDir, languageDependantFilename(OPTIONS_EDUCATION_LEVEL_CACHE_FILE), optionsEducationLevel).
            subscribe ({}, LogErrorToSentryAction())

        RxFile.writeObject(cacheDir, languageDependantFilename(OPTIONS_ATS_CLIENTS_CACHE_FILE), optionsAtsClients).
            subscribe ({}, LogErrorToSentryAction())

        RxFile.writeObject(cacheDir, languageDependantFilename(OPTIONS_MIME_TYPES_CACHE_FILE), optionsMimeTypes).
            subscribe ({}, LogErrorToSentryAction())

        RxFile.writeObject(cacheDir, languageDependantFilename(OPTIONS_DELETE_USER_REASONS_CACHE_FILE), optionsDeleteUserReasons).
            subscribe ({}, LogErrorToSentryAction())

        // Putting a null URL removes the key, so a later load leaves the field as it is.
        JobindexApplication.application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE).edit().putString("map_style_url", optionsMapStyleUrl).apply()
    }

    /**
     * Results are applied on the main thread when each read completes, so the fields keep their
     * current values until then.
     */
    fun loadOptions() {
        val cacheDir = JobindexApplication.application.cacheDir

        RxFile.readObject(cacheDir, languageDependantFilename(OPTIONS_EDUCATION_LEVEL_CACHE_FILE)).
            observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> if (response != null) optionsEducationLevel = response as Array<String> },
                { e -> when(e) { is FileNotFoundException -> Unit else -> Sentry.captureException(e) } }
            )

        RxFile.readObject(cacheDir, languageDependantFilename(OPTIONS_ATS_CLIENTS_CACHE_FILE)).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> if (response != null) optionsAtsClients = response as Array<OptionsAtsClient> },
                { e -> when(e) { is FileNotFoundException -> Unit else -> Sentry.captureException(e) } }
            )

        RxFile.readObject(cacheDir, languageDependantFilename(OPTIONS_MIME_TYPES_CACHE_FILE)).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> if (response != null) optionsMimeTypes = response as Array<String> },
                { e -> when(e) { is FileNotFoundException -> Unit else -> Sentry.captureException(e) } }
            )

        RxFile.readObject(cacheDir, languageDependantFilename(OPTIONS_DELETE_USER_REASONS_CACHE_FILE)).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> if (response != null) optionsDeleteUserReasons = response as Array<DeleteUserReason> },
                { e -> when(e) { is FileNotFoundException -> Unit else -> Sentry.captureException(e) } }
            )

        JobindexApplication.application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE).getString("map_style_url", null)?.let {
            optionsMapStyleUrl = it
        }
    }
}
