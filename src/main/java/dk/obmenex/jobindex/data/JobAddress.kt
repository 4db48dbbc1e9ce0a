/*
 * A job address with optional coordinates; toString gives the text, or an empty string when there
 * is none.
 */
package dk.obmenex.jobindex.data

class JobAddress {
    var address: String? = null
    var coordinates: Coordinates? = null

    class Coordinates {
        var latitude: Double? = null
        var longitude: Double? = null
    }

    override fun toString() = address ?: ""
}
