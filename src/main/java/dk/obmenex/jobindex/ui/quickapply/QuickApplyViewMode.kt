package dk.obmenex.jobindex.ui.quickapply

/** profile: the drawer's own profile screen; edit: the quick-apply tabs' edit page. */
enum class QuickApplyViewMode { profile, edit }
