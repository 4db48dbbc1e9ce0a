/*
 * Serializable data classes for cookie consent: the record of what the user chose, plus the texts,
 * links, button labels and cookie lifetime that describe the choice.
 */
package dk.obmenex.jobindex.data

import java.io.Serializable
import java.util.Date

/** The user's cookie consent per category, when it was given, and the versions it answered. */
class ConsentLog(
    var consent: HashMap<String, Boolean> = HashMap(),
    var time: Date? = Date(),
    var version: Int? = null,
    var termsVersion: Int? = null
) : Serializable {
    /**
     * time goes out as milliseconds since the epoch, or null when unset; termsVersion is sent as
     * terms_version.
     */
    fun toJsonBody(): Map<String, Any?> = mapOf(
        "consent" to consent, "time" to time?.time, "version" to version, "terms_version" to termsVersion)
}

class ConsentCategory : Serializable {
    var key: String = ""
    var title: String = ""
    var description: String = ""
    var required: Boolean = false
}

class ConsentUrls : Serializable {
    var privacy_policy: String = ""
}

class ButtonLabels : Serializable {
    var accept_all: String = ""
    var save: String = ""
}

class CookieOptions : Serializable {
    var max_age: Long = 0
}
