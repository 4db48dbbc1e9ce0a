package dk.obmenex.jobindex.data

/** The company a contact can be blocked from. */
class BlockTarget {
    var id = 0
    var name: String? = null
    var blocked = false

    fun is_blocked() = blocked
    fun set_blocked(blocked: Boolean) {
        this.blocked = blocked
    }
}
