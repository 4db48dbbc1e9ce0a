/*
 * Login answer that holds the user, null when none is given.
 */
package dk.obmenex.jobindex.data

class LoginResult {
    var user: User? = null
}
