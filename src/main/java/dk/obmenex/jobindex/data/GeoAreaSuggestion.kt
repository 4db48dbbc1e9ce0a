package dk.obmenex.jobindex.data

import java.io.Serializable

/**
 * A geo area the search can be limited to, as the server's completions give it. text_hl marks the
 * part that matched the typed text with tags, e.g. "<b>Stock</b>holm".
 */
data class GeoAreaSuggestion(
    val id: Int = 0,
    val text: String? = null,
    val text_hl: String? = null,
    val type: String? = null,
    val typeid: Int = 0
) : Serializable {
    override fun toString() = text ?: ""
}
