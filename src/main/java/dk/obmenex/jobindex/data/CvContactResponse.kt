package dk.obmenex.jobindex.data

/** The server's answer for a contact: the contact, its thread, the company to block and the newest message. */
class CvContactResponse {
    var contact: CvContact? = null
    var messages: List<CvLog>? = null
    var block_target: BlockTarget? = null
    var message: CvLog? = null
}
