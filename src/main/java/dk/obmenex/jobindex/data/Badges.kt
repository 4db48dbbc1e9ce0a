/*
 * Holds two badge counters, cv_contacts and total, both starting at zero.
 */
package dk.obmenex.jobindex.data

class Badges {
    var cv_contacts: Int = 0
    var total: Int = 0
}
