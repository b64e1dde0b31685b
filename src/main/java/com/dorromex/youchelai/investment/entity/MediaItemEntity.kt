package com.dorromex.youchelai.investment.entity

/**
 * A picture or video of the franchise advertising ([type] 1 picture, 2 video, as
 * [AdvertiseEntity]): a file picked on the device ([path], [selected] = still to be uploaded) or an
 * address already saved.
 */
data class MediaItemEntity(
    var type: Int = AdvertiseEntity.TYPE_IMAGE,
    var path: String = "",
    var selected: Boolean = false
) {
    /** What is shown and saved: the picked file until it is uploaded, then its address. */
    var url: String
        get() = path
        set(value) {
            path = value
        }

    /** Whether [url] is a picked file still to be uploaded. */
    var isisNeedUpload: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
