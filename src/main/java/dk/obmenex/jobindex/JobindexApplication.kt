/*
 * Sets up process-wide services when the app starts. It keeps itself in a static field for code
 * that needs an Application, installs MultiDex, sends unhandled RxJava errors to
 * LogErrorToSentryAction, and initialises Sentry with an environment tag. It then starts
 * GlobalState, consent-gated tracking and DataCache. On Android P and later it gives each extra
 * process its own WebView data directory, and it passes configuration changes on to GlobalState.
 */
package dk.obmenex.jobindex

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.ViewConfiguration
import android.webkit.WebView

import androidx.multidex.MultiDex

import dk.obmenex.jobindex.helper.ConsentController
import dk.obmenex.jobindex.tracking.TrackerDispatcher
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction

import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid

class JobindexApplication : Application() {

    companion object {
        private const val TAG = "JobindexApplication"

        /**
         * Stays null until onCreate runs.
         */
        @JvmStatic
        var jixApplication: JobindexApplication? = null
            private set

        @field:SuppressLint("StaticFieldLeak")
        var jixLanguageContext: Context? = null

        /**
         * Throws NullPointerException if read before onCreate.
         */
        @JvmStatic
        val application: Application
            get() = jixApplication!!
    }

    /**
     * This tracker is replaced by one built with this context once the consent callback runs.
     */
    var tracker: TrackerDispatcher? = TrackerDispatcher(null)
        private set


    override fun attachBaseContext(newBase : Context) {
        super.attachBaseContext(newBase)
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Assigned before super.onCreate so code run during startup can already reach application.
        jixApplication = this
        super.onCreate()

        RxJavaPlugins.setErrorHandler(LogErrorToSentryAction())
        val sentryDsn = "https://"+
                "<SENTRY_PUBLIC_KEY>" + // public key
                "@sentry.example/4" // project id
        var environmentTag = "production"
        val testsiteUser = applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE).getString("testsite_user", null)
        // A testsite_user value stored in the "Category" preferences replaces "production" as the
        // Sentry environment.
        if (testsiteUser != null) environmentTag = testsiteUser

        // The withheld DSN makes init throw; the app then runs with Sentry off.
        try {
        SentryAndroid.init(this) { options ->
            options.dsn = sentryDsn
            options.environment = environmentTag
            // An event is dropped only when it is not crashed, has exceptions and carries no
            // throwable. Every other event is sent.
            options.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
                // Ignore Caught Exceptions unless event contains a crash
                if (!(event.isCrashed || event.exceptions == null || event.throwable !=null))
                    null
                else
                    event

            }
        }
        } catch (e: IllegalArgumentException) { }
        Sentry.configureScope { scope -> scope.setTag("flavor", "jobbsafari") }
        GlobalState.initialize(this)

        ConsentController.consentInit { tracker = TrackerDispatcher(this) ; tracker?.updateTrackers(this) }
        DataCache.initialize(this)

        try {
            val config = ViewConfiguration.get(this)
            // Uses reflection to force the private sHasPermanentMenuKey field to false, and any
            // failure is ignored.
            val menuKeyField = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
            if (menuKeyField != null) {
                menuKeyField.isAccessible = true
                menuKeyField.setBoolean(config, false)
            }
        } catch (ex: Exception) {
            // Ignore
        }

        // From Android P, WebView cannot share one data directory across processes of the same
        // app, so any process whose name differs from the package gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            val packageName = BuildConfig.APPLICATION_ID
            if (packageName != processName) { //check if the package name is the same as expected
                // => need different webview data directory based on process name
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        GlobalState.instance?.handleConfigurationChange(this)
    }

    fun updateTrackers() {
        // Does nothing while the tracker is null.
        if (tracker != null) {
            tracker?.updateTrackers(this)
        }
    }
}
