/*
 * The site's option lists and small classes that they and related screens hold. Each list starts
 * empty and mimetypes starts as an empty holder, not null.
 */
package dk.obmenex.jobindex.data

import java.io.Serializable

/** The site's option lists, in the app's language. */
class OptionsResult {
    var education_level: List<String> = listOf()
    var oauth_clients: List<OptionsAtsClient> = listOf()
    var mimetypes: MimeTypes = MimeTypes()
    var delete_user_reasons: List<DeleteUserReason> = listOf()
    /**
     * Unlike the lists, this may be null.
     */
    var map_style_url: String? = null

    class MimeTypes {
        var oca_cv: List<String> = listOf()
    }
}

class OptionsAtsClient : Serializable {
    var id: Int = 0
    var name: String? = null
}

class DeleteUserReason : Serializable {
    var id: Int = 0
    var text: String? = null
}

class DeleteWarning {
    var text: String? = null
}

class RadioButtonData {
    var id: Int = 0
    var text: String = ""
}
