/*
 * Generic answer with only a success flag, false by default.
 */
package dk.obmenex.jobindex.data

class SuccessResult {
    var success: Boolean = false
}
