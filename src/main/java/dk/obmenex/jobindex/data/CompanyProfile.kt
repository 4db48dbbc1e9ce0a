/*
 * Models a company profile as mutable fields: web links, an optional address with coordinates, a
 * job count and content pages that each carry their own images.
 */
package dk.obmenex.jobindex.data

class CompanyProfile {
    class Page {
        @JvmField
        var id: String? = null
        @JvmField
        var html: String? = null
        @JvmField
        var title: String? = null
        @JvmField
        var images: Array<Image> = arrayOf()
    }

    class Image {
        @JvmField
        var image: String? = null
        @JvmField
        var thumb: String? = null
    }

    class Address {
        @JvmField
        var address: String? = null
        var latitude: Float? = null
        var longitude: Float? = null
    }
    @JvmField
    var address: Address? = null
    @JvmField
    var careersite_url: String? = null
    @JvmField
    var home_url: String? = null
    @JvmField
    var logo_url: String? = null
    @JvmField
    var online_jobs: Int = 0
    var telephone: String? = null
    @JvmField
    var pages: Array<Page> = arrayOf()
    /**
     * Stays -1 until an id is assigned.
     */
    @JvmField
    var id = -1
    @JvmField
    var name = ""
}
