/*
 * Carries boolean feature switches for login providers, company profiles, sync, delete reasons and
 * one-click apply; every flag starts false.
 */
package dk.obmenex.jobindex.data

class FeatureFlagsResult {
    var apple_login: Boolean = false
    var companyprofile: Boolean = false
    var cv_qap_sync: Boolean = false
    var delete_reason: Boolean = false
    var facebook_login: Boolean = false
    var google_login: Boolean = false
    var user_oneclickapply: Boolean = false
    var user_profile_unified: Boolean = false
}
