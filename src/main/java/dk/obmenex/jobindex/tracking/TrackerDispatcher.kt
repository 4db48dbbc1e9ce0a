/*
 * Holds the trackers the app reports to and forwards each event to all of them. Call
 * updateTrackers() after consent changes. With statistics consent it builds the trackers once and
 * reuses them; without consent the list is empty, so every call does nothing.
 * trackActivityLifecycle() follows an activity until it is destroyed.
 */
package dk.obmenex.jobindex.tracking

import android.app.Application
import com.trello.rxlifecycle3.android.ActivityEvent
import dk.obmenex.jobindex.helper.ConsentController
import io.reactivex.Observable

/**
 * Forwards tracking calls to the trackers, which exist only once statistics consent is given
 * (built once per process). Activity start/stop are tracked as foreground/background.
 */
@Suppress("UNUSED_PARAMETER")
class TrackerDispatcher(application: Application?) {
    var trackers: List<Tracker> = listOf()
        private set

    fun updateTrackers(application: Application) {
        trackers = if (ConsentController.hasAcceptedStatistics) {
            // The list is cached in the companion and shared by every instance, so giving consent
            // again after withdrawing it brings back the same trackers.
            all ?: TrackerFactory.getTrackers(application).also { all = it }
        } else listOf()
    }

    fun trackActivityLifecycle(lifecycle: Observable<ActivityEvent>) {
        // takeWhile ends the subscription at DESTROY. Each event reads trackers when it arrives,
        // so a consent change also applies to activities that are already subscribed.
        lifecycle.takeWhile { it != ActivityEvent.DESTROY }.subscribe { event ->
            when (event) {
                ActivityEvent.START -> trackers.forEach { it.trackForeground() }
                ActivityEvent.STOP -> trackers.forEach { it.trackBackground() }
                else -> Unit
            }
        }
    }

    fun trackStartup() = trackers.forEach { it.trackStartup() }

    fun trackScreen(screen: String) = trackers.forEach { it.trackScreen(screen) }

    fun trackRateAppClicked() = trackers.forEach { it.trackRateAppClicked() }

    companion object {
        private var all: List<Tracker>? = null
    }
}
