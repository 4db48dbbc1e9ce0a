package dk.obmenex.jobindex

/** A value that carries no information, for subjects that only signal. */
object Irrelevant
