/*
 * Lists every analytics event as an open method with an empty body, so each tracker overrides only
 * the events it sends. TrackerDispatcher calls these on each tracker in turn without knowing which
 * ones send anything.
 */
package dk.obmenex.jobindex.tracking

/** Base of the analytics trackers: every event does nothing unless a tracker overrides it. */
abstract class Tracker {
    open fun trackStartup() {}
    open fun trackForeground() {}
    open fun trackBackground() {}
    open fun trackScreen(screen: String) {}
    open fun trackProfileCreated() {}
    open fun trackJobagentCreated() {}
    open fun trackJobagentUpdated() {}
    open fun trackJobagentActivated() {}
    open fun trackJobagentDeactivated() {}
    open fun trackJobagentDeleted() {}
    open fun trackJobAppetizer() {}
    open fun trackJobViewed() {}
    open fun trackJobSaved() {}
    open fun trackJobApplied() {}
    open fun trackJobRemoved() {}
    open fun trackJobShared() {}
    open fun trackLogin() {}
    open fun trackLogout() {}
    open fun trackOpenProfile() {}
    open fun trackChangeSite() {}
    open fun trackChangeLanguage() {}
    open fun trackOpenViaUrl(url: String) {}
    open fun trackRateAppShown() {}
    open fun trackRateAppClicked() {}
    open fun trackCompanyProfileViewed() {}
}
