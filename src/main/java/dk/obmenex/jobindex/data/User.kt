/*
 * A user as the server returns it; every field is nullable, and the two Boolean flags start as
 * false rather than null.
 */
package dk.obmenex.jobindex.data

import dk.obmenex.jobindex.model.Policy

class User {
    var id: Int? = null
    var email: String? = null
    var name: String? = null
    var firstname: String? = null
    var middlename: String? = null
    var lastname: String? = null
    var photo_url: String? = null
    var address: String? = null
    var address_line: String? = null
    var address_zipcode: String? = null
    var address_city: String? = null
    var telephone: String? = null
    var cellphone: String? = null
    var auto_login: String? = null
    /**
     * Nullable despite the false default, so readers still have to check for null.
     */
    var enable_show_interest: Boolean? = false
    var has_password: Boolean? = false
    var user_terms: Policy? = null
}
