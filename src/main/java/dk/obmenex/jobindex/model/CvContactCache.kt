package dk.obmenex.jobindex.model

import dk.obmenex.jobindex.data.CvContactResponse

/** Contacts loaded in this process, by id, or marked as belonging to another user. */
object CvContactCache {
    class Entry(private val response: CvContactResponse?, val isWrongUser: Boolean) {
        fun getResponse() = response
    }

    private val entries = HashMap<Int, Entry>()

    fun getCvContact(id: Int) = entries[id]

    fun addResponseToCache(response: CvContactResponse) {
        response.contact?.let { entries[it.id] = Entry(response, false) }
    }

    fun addWrongUserToCache(id: Int) {
        entries[id] = Entry(null, true)
    }

    fun removeFromCache(id: Int) {
        entries.remove(id)
    }
}
