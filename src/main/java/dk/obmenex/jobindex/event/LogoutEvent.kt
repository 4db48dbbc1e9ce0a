package dk.obmenex.jobindex.event

import dk.obmenex.jobindex.data.LogoutResult

/** Sent when the user has logged out. */
class LogoutEvent(val result: LogoutResult)
