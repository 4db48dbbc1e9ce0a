package dk.obmenex.jobindex.helper

import dk.obmenex.jobindex.UserState
import io.sentry.Sentry
import io.sentry.protocol.User

/** Tells Sentry who the logged-in user is (id only), or that nobody is. */
object SentryHelper {
    fun setUser() {
        val state = UserState.getState()
        Sentry.setUser(if (state.isLoggedIn) User().apply { id = state.id?.toString() } else null)
    }
}
