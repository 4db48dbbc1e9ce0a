/*
 * A named, stored search query with its server id.
 */
package dk.obmenex.jobindex.data

import dk.obmenex.jobindex.model.Query

class SavedSearch {
    var id = 0
    var name: String? = null
    var query: Query? = null
}
