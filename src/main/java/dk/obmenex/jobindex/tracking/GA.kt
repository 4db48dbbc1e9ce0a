/*
 * Sends the app's startup, foreground, background, screen and rate-app events to Google Analytics;
 * every other event keeps Tracker's empty body.
 */
package dk.obmenex.jobindex.tracking

import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import dk.obmenex.jobindex.GlobalState

/** Google Analytics tracker for the current site's tracking id. */
class GA(application: Application) : Tracker() {
    /**
     * The tracking id is read once from the site that is current at construction, so a later site
     * change doesn't affect this tracker.
     */
    private val tracker = GoogleAnalytics.getInstance(application).newTracker(GlobalState.getInstance().currentSite.googleAnalyticsId)

    private fun event(category: String, action: String) =
        tracker.send(HitBuilders.EventBuilder().setCategory(category).setAction(action).build())

    override fun trackStartup() = event("app", "startup")

    override fun trackForeground() = event("app", "foreground")

    override fun trackBackground() = event("app", "background")

    /**
     * The screen name stays set on the tracker for later hits, and then a screen view is sent.
     */
    override fun trackScreen(screen: String) {
        tracker.setScreenName(screen)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun trackRateAppClicked() = event("app", "settings-rateApp_clicked")
}
