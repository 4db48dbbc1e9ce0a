/*
 * Names each server-controlled feature that FeatureFlags can report as enabled.
 */
package dk.obmenex.jobindex

enum class FeatureFlagType {
    appleLogin,
    companyProfile,
    cvQapSync,
    deleteReason,
    facebookLogin,
    googleLogin,
    quickApply,
    userProfileUnited
}
