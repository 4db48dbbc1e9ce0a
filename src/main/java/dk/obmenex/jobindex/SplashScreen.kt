/*
 * Shows a splash layout while the app-wide site state loads, then decides where the user goes
 * next. In onCreate, a three-second timer fades in the loading text and spinner. Each onResume
 * subscribes to the site-state progress and acts on the first SUCCESSFUL or FAILURE event. A
 * success opens MainActivity (through a terms dialog when needed) or returns to a caller; a
 * failure opens NoConnectionActivity, with obsolete-app details when the response is a 410. A
 * result delivered back to this activity either reloads the site, which the next onResume
 * subscription observes, or closes the splash.
 */
package dk.obmenex.jobindex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.stream.MalformedJsonException
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import dk.obmenex.jobindex.databinding.SplashscreenBinding
import dk.obmenex.jobindex.helper.PolicyController
import dk.obmenex.jobindex.helper.SentryHelper
import dk.obmenex.jobindex.json.HTTPException
import dk.obmenex.jobindex.model.RequestProgress
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.settings.ConnectToTestsiteActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.concurrent.TimeUnit

class SplashScreen : RxAppCompatActivity() {
    /**
     * Holds the current load subscription so each resubscription can dispose the previous one
     * first, and one load cannot navigate twice.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: SplashscreenBinding =
                DataBindingUtil.setContentView(this, R.layout.splashscreen)
        // The loading views start hidden and only appear if loading takes longer than the delay
        // below.
        binding.showSpinner = false

        // The timer emits once after three seconds. Because it is bound in onCreate,
        // bindToLifecycle ends it when the activity is destroyed, so the fade never targets dead
        // views.
        Observable.timer(3L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { _ ->
                            ViewCompat.animate(binding.loading).alpha(1f).setDuration(800).start()
                            ViewCompat.animate(binding.spinner).alpha(1f).setDuration(800).start()
                        },
                        { throwable -> LogErrorToSentryAction().accept(throwable) }
                )
    }

    override fun onResume() {
        super.onResume()
        subscribeToLoadEvent()
    }

    private fun subscribeToLoadEvent() {
        // onResume runs every time the activity returns to the foreground, so any earlier
        // subscription is dropped before a new one is made.
        subscription?.dispose()
        // Bound during onResume, the stream ends at onPause. The filter drops intermediate states,
        // and take(1) reacts to exactly one final outcome.
        subscription = GlobalState.getInstance().observeSiteStateProgress()
                .compose(bindToLifecycle())
                .filter { progress ->
                    progress.state == RequestProgress.State.SUCCESSFUL
                            || progress.state == RequestProgress.State.FAILURE
                }
                .take(1)
                .subscribe(
                        { progress ->
                            when {
                                progress.state === RequestProgress.State.SUCCESSFUL -> {
                                    // The SplashScreen was called from a
                                    // UI-element. (simply finish the activity
                                    // and return to the calling UI-element)
                                    if (callingActivity == null) {
                                        // No caller is waiting for a result, so the splash was the
                                        // entry point and routes onward to the main screen.
                                        val intent = Intent(this, MainActivity::class.java)
                                        // Blocks on the main thread until the loaded site data
                                        // emits its first user state, which is needed to check the
                                        // terms.
                                        val state = progress.data.observeUserState().blockingFirst()
                                        val userTerms = state.userTerms
                                        // Only an explicit false shows the dialog; null terms or a
                                        // null flag go straight to the main screen. The dialog
                                        // receives the MainActivity intent instead of it being
                                        // started here.
                                        if (userTerms != null
                                                && userTerms.has_accepted_latest == false) {
                                            PolicyController.showTermsDialog(this, intent, userTerms)
                                        } else {
                                            pushToMainActivity(intent)
                                        }
                                    } else {
                                        finish()
                                    }
                                    // Runs after both success paths, including the one that simply
                                    // finishes back to a caller.
                                    PushNotifications.updateFCMToken()
                                    SentryHelper.setUser()
                                }
                                progress.state === RequestProgress.State.FAILURE -> {
                                    val throwable = progress.throwable
                                    var obsoleteMessage: String? = null
                                    var appLink: String? = null
                                    var wwwLink: String? = null
                                    var wwwLinkText: String? = null
                                    var storeName: String? = NoConnectionActivity.storeName
                                    // optString returns an empty string for a missing key, so the
                                    // fallback message covers both an absent and an empty
                                    // "obsolete" field.
                                    if (throwable is HTTPException && throwable.code == 410) {
                                        obsoleteMessage = throwable.json.optString("obsolete")
                                        if (obsoleteMessage.isNullOrEmpty()) {
                                            obsoleteMessage = String.format(getString(R.string.shared_obsolete_message), storeName)
                                        }
                                        appLink = throwable.json.optString("app_link_android")
                                        wwwLink = throwable.json.optString("www_link")
                                        wwwLinkText = throwable.json.optString("www_link_text")
                                    } else {
                                        // A malformed JSON reply while a test-site user is stored
                                        // in the "Category" preferences clears the test-site
                                        // connection.
                                        if (throwable is MalformedJsonException) {
                                            val application = JobindexApplication.application
                                            val categoryPrefs = application.applicationContext.getSharedPreferences("Category", Context.MODE_PRIVATE)
                                            val username: String? = categoryPrefs.getString("testsite_user", null)
                                            if (!username.isNullOrEmpty()) {
                                                ConnectToTestsiteActivity.clearTestsite()
                                            }
                                        }
                                        // Non-410 failures send no message or links and no store
                                        // name, so NoConnectionActivity gets only nulls.
                                        storeName = null
                                    }
                                    NoConnectionActivity.startActivity(this, obsoleteMessage, appLink, wwwLink, wwwLinkText, storeName, false)
                                }
                                else -> {
                                    // The filter lets only SUCCESSFUL and FAILURE through; any
                                    // other state is reported as unhandled and closes the splash.
                                    Sentry.captureMessage(progress.state.toString() + " not handled", SentryLevel.ERROR)
                                    finish()
                                }
                            }
                        },
                        { throwable -> LogErrorToSentryAction().accept(throwable) }
                )
    }

    /**
     * Passing 0, 0 removes the exit animation for every finish here, including the ones in
     * pushToMainActivity and onActivityResult.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Finishing after the start keeps the splash off the back stack.
     */
    private fun pushToMainActivity(mainIntent: Intent) {
        startActivity(mainIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK reloads the site, and the resubscription in onResume picks up the new outcome.
        // Any other result, including a cancel, closes the splash.
        if (resultCode == Activity.RESULT_OK) {
            GlobalState.getInstance().reloadSite()
        } else {
            finish()
        }
    }
}
