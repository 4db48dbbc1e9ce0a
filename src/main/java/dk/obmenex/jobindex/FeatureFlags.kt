/*
 * Holds the enabled features in process memory for the app to query. fromServer turns each true
 * boolean in a FeatureFlagsResult into its FeatureFlagType and adds it to the list. enabled checks
 * membership in that list, so every flag reads as off until a result has been loaded.
 */
package dk.obmenex.jobindex

import dk.obmenex.jobindex.data.FeatureFlagsResult

object FeatureFlags {

    private val featureFlags = mutableListOf<FeatureFlagType>()

    /**
     * This only ever adds entries, so a flag that is false in a later result stays enabled if an
     * earlier result turned it on.
     */
    fun fromServer(result: FeatureFlagsResult) {
        if (result.apple_login) {
            featureFlags.add(FeatureFlagType.appleLogin)
        }
        if (result.companyprofile) {
            featureFlags.add(FeatureFlagType.companyProfile)
        }
        if (result.cv_qap_sync) {
            featureFlags.add(FeatureFlagType.cvQapSync)
        }
        if (result.delete_reason) {
            featureFlags.add(FeatureFlagType.deleteReason)
        }
        if (result.facebook_login) {
            featureFlags.add(FeatureFlagType.facebookLogin)
        }
        if (result.google_login) {
            featureFlags.add(FeatureFlagType.googleLogin)
        }
        // The server's user_oneclickapply field maps to quickApply.
        if (result.user_oneclickapply) {
            featureFlags.add(FeatureFlagType.quickApply)
        }
        if (result.user_profile_unified) {
            featureFlags.add(FeatureFlagType.userProfileUnited)
        }
    }

    fun enabled(featureFlag: FeatureFlagType): Boolean = featureFlags.contains(featureFlag)

}
