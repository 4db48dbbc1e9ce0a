package dk.obmenex.jobindex.event

/**
 * Sent when a job's saved state changes: first with isSaving while the server is asked, then
 * without it once the server has answered.
 */
class MyJobEvent(val id: String, val isSaving: Boolean)
