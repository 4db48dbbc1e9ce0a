/*
 * Keeps a badge view in step with the user's CV contact count, driven by event-bus messages.
 * Construction subscribes to three events on the main thread: a BadgeUpdatedEvent either carries
 * badges to show or asks for a refetch, a login refetches, and a logout shows a fresh Badges
 * instance. updateBadges loads badges from IUser on the io scheduler and hands them to setBadges
 * on the main thread. destroy must be called when the view goes away so the subscriptions stop and
 * the view is released.
 */
package dk.obmenex.jobindex

import android.view.View
import android.widget.TextView

import dk.obmenex.jobindex.data.Badges
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.LoginEvent
import dk.obmenex.jobindex.event.LogoutEvent
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IUser
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class Badge(private var view: View?) {
    /**
     * An event with badges is shown as is, while one without them triggers a server fetch.
     */
    private val badgeUpdatedListener = EventBus.getInstance().asObservable().ofType(BadgeUpdatedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event -> if (event.badges != null) setBadges(event.badges!!) else updateBadges() }, { LogErrorToSentryAction().accept(it) })
    private val loginListener = EventBus.getInstance().asObservable().ofType(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updateBadges() }, { LogErrorToSentryAction().accept(it) })
    private val logoutListener = EventBus.getInstance().asObservable().ofType(LogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setBadges(Badges()) }, { LogErrorToSentryAction().accept(it) })

    /**
     * Clears the view first, then disposes all three subscriptions.
     */
    fun destroy() {
        view = null
        badgeUpdatedListener.dispose()
        loginListener.dispose()
        logoutListener.dispose()
    }

    fun updateBadges() {
        // The safe call compared with true skips the fetch both when there is no state and when
        // the user is logged out.
        if (UserState.getState()?.isLoggedIn != true) return
        HTTPClient.service(IUser::class.java).getBadges().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({this.setBadges(it)}, { LogErrorToSentryAction().accept(it) })
    }

    private fun setBadges(badges: Badges) {
        // The count is capped for display, so a cv_contacts of 150 shows "99".
        val badgeCount = if (badges.cv_contacts > 99) 99 else badges.cv_contacts

        val badgeText = view!!.findViewById<TextView>(R.id.badge_text)
        val badgeLayout = view!!.findViewById<View>(R.id.badge_layout)

        // If the view lacks either id, nothing is changed.
        if (badgeLayout == null || badgeText == null)
            return

        badgeText.text = badgeCount.toString()
        // A count of zero or less hides the whole badge layout.
        badgeLayout.visibility = if (badgeCount > 0) View.VISIBLE else View.GONE

        badgeLayout.invalidate()
        badgeText.invalidate()
    }

    class BadgeUpdatedEvent {
        var badges: Badges? = null

        /**
         * Leaves badges null, which makes subscribers fetch fresh badges from the server.
         */
        constructor() {
            // noop
        }

        /**
         * A string such as {"cv_contacts":3,"total":5} fills both fields, and getInt throws
         * JSONException if either key is missing or not numeric.
         */
        constructor(jsonString: String) {
            val json = JSONObject(jsonString)
            val badges = Badges()

            badges.cv_contacts = json.getInt("cv_contacts")
            badges.total = json.getInt("total")
            this.badges = badges
        }
    }
}
