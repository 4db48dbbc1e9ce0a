/*
 * Reports app lifecycle and user actions to Firebase Analytics by implementing each Tracker hook
 * as one logged event. The constructor first rebuilds the Firebase options read from the app's
 * resources, swapping in the current site's GA tracking id, and registers them as a named
 * FirebaseApp. It then obtains the analytics instance and turns collection on, so every hook can
 * log at once. Lifecycle and rate-app prompts log under the event name "app", while user actions
 * log under "user". Each event carries a single string parameter, and only trackOpenViaUrl adds a
 * second one.
 */
package dk.obmenex.jobindex.tracking

import android.app.Application
import android.os.Bundle

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics

import dk.obmenex.jobindex.GlobalState

class FirebaseTracker(app: Application): Tracker() {
  /**
   * Assigned once in init and used by every tracking method.
   */
  private val tracker: FirebaseAnalytics

  init {
    val state = GlobalState.getInstance()
    // The site id is read only at construction, so a later site change does not reach an already
    // built tracker.
    val gaId = state.currentSite.googleAnalyticsId
    val appName = app.applicationInfo.loadLabel(app.packageManager).toString()
    // When the resources lack Firebase values this is null, no named app is registered, and init
    // goes straight to obtaining analytics.
    val originalOptions = FirebaseOptions.fromResource(app)
    if (originalOptions != null) {
      // Re-register Firebase under the app's label, using the current site's GA tracking id
      val options = FirebaseOptions.Builder()
              .setApiKey(originalOptions.apiKey)
              .setApplicationId(app.packageName)
              .setGaTrackingId(gaId)
              .setDatabaseUrl(originalOptions.databaseUrl)
              .setGcmSenderId(originalOptions.gcmSenderId)
              .setProjectId(originalOptions.projectId)
              .setStorageBucket(originalOptions.storageBucket)
              .build()
      // Registers under the app's label as the name; Firebase throws if that name is already
      // registered, so this constructor can run only once per process.
      FirebaseApp.initializeApp(app, options, appName)
    }
    // getInstance takes only the context, not the named app registered above.
    tracker = FirebaseAnalytics.getInstance(app)
    tracker.setAnalyticsCollectionEnabled(true)
  }

  override fun trackStartup() {
    val bundle = Bundle()
    bundle.putString("action", "startup")
    tracker.logEvent("app", bundle)
  }

  override fun trackForeground() {
    val bundle = Bundle()
    bundle.putString("action", "foreground")
    tracker.logEvent("app", bundle)
  }

  override fun trackBackground() {
    val bundle = Bundle()
    // The value is "backgrounded", not "background", so reports must match this exact string.
    bundle.putString("action", "backgrounded")
    tracker.logEvent("app", bundle)
  }

  override fun trackProfileCreated() {
    val bundle = Bundle()
    bundle.putString("profile", "create")
    tracker.logEvent("user", bundle)
  }


  override fun trackJobagentCreated() {
    val bundle = Bundle()
    bundle.putString("jobagent", "create")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobagentUpdated() {
    val bundle = Bundle()
    bundle.putString("jobagent", "update")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobagentActivated() {
    val bundle = Bundle()
    bundle.putString("jobagent", "activate")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobagentDeactivated() {
    val bundle = Bundle()
    bundle.putString("jobagent", "deactivate")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobagentDeleted() {
    val bundle = Bundle()
    // A deleted job agent is logged with the value "remove", the same word trackJobRemoved uses
    // under the "job" key.
    bundle.putString("jobagent", "remove")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobAppetizer() {
    val bundle = Bundle()
    bundle.putString("job", "appetizer")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobViewed() {
    val bundle = Bundle()
    bundle.putString("job", "show")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobSaved() {
    val bundle = Bundle()
    bundle.putString("job", "save")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobApplied() {
    val bundle = Bundle()
    bundle.putString("job", "apply")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobRemoved() {
    val bundle = Bundle()
    bundle.putString("job", "remove")
    tracker.logEvent("user", bundle)
  }

  override fun trackJobShared() {
    val bundle = Bundle()
    bundle.putString("job", "share")
    tracker.logEvent("user", bundle)
  }

  override fun trackLogin() {
    val bundle = Bundle()
    bundle.putString("auth", "login")
    tracker.logEvent("user", bundle)
  }

  override fun trackLogout() {
    val bundle = Bundle()
    bundle.putString("auth", "logout")
    tracker.logEvent("user", bundle)
  }

  override fun trackOpenProfile() {
    val bundle = Bundle()
    bundle.putString("profile", "show")
    tracker.logEvent("user", bundle)
  }

  /**
   * Site and language changes log under "user", while the rate-app prompts below log under "app"
   * with the same "action" key.
   */
  override fun trackChangeSite() {
    val bundle = Bundle()
    bundle.putString("action", "settings_site_changed")
    tracker.logEvent("user", bundle)
  }

  override fun trackChangeLanguage() {
    val bundle = Bundle()
    bundle.putString("action", "settings_language_changed")
    tracker.logEvent("user", bundle)
  }

  override fun trackOpenViaUrl(url: String) {
    val bundle = Bundle()
    bundle.putString("action", "open_url")
    // The URL is passed through unchanged as the event's second parameter.
    bundle.putString("data", url)
    tracker.logEvent("user", bundle)
  }

  override fun trackRateAppShown() {
    val bundle = Bundle()
    // These values join words with both a hyphen and an underscore, and reports must match them
    // exactly.
    bundle.putString("action", "settings-rateApp_shown")
    tracker.logEvent("app", bundle)
  }

  override fun trackRateAppClicked() {
    val bundle = Bundle()
    bundle.putString("action", "settings-rateApp_clicked")
    tracker.logEvent("app", bundle)
  }

  override fun trackCompanyProfileViewed() {
    val bundle = Bundle()
    bundle.putString("company", "show")
    tracker.logEvent("user", bundle)
  }
}
