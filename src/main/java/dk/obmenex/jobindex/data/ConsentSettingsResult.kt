/*
 * Holds consent settings, including version numbers, intro text, links, categories, button labels
 * and cookie options; every field starts non-null, and the class supports Java serialization.
 */
package dk.obmenex.jobindex.data

import java.io.Serializable

class ConsentSettingsResult : Serializable {
    var current_version: Int = 0
    var latest_terms_version: Int = 0
    var intro_header: String = ""
    var intro_text: Array<String> = arrayOf()
    var urls: ConsentUrls = ConsentUrls()
    var categories: Array<ConsentCategory> = arrayOf()
    var button_labels: ButtonLabels = ButtonLabels()
    var cookie_options: CookieOptions = CookieOptions()
}
