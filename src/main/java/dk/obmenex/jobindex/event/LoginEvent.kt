package dk.obmenex.jobindex.event

/** Sent when the user has logged in. */
class LoginEvent
