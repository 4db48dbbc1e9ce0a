/*
 * Logout answer; success stays false unless the server sets it.
 */
package dk.obmenex.jobindex.data

class LogoutResult {
    var success: Boolean = false
}
