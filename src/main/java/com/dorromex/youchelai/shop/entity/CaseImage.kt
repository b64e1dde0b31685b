package com.dorromex.youchelai.shop.entity

import com.dorromex.lib.util.FilePreviewer

/**
 * A picture or video of a case or of the shop: [url] is its address, or its path on the device
 * while [local]; a local one is still to be uploaded ([isNeedUpload]) and gets its address then.
 * A shop's qualification picture ([isEnvironment]) also has a watermarked copy ([watermarkUrl]),
 * made on the device for a picked one and uploaded before it ([isUploadWatermark]).
 */
data class CaseImage(
    var url: String = "",
    var local: Boolean = false
) {
    var isNeedUpload: Boolean = local

    var watermarkUrl: String = ""

    var isEnvironment: Boolean = false

    var isUploadWatermark: Boolean = false

    /** A shop picture: [isNeedUpload] for one picked on the device, with its [watermarkUrl] if any. */
    constructor(url: String, isNeedUpload: Boolean, watermarkUrl: String = "", isEnvironment: Boolean = false) : this(url, isNeedUpload) {
        this.watermarkUrl = watermarkUrl
        this.isEnvironment = isEnvironment
        isUploadWatermark = isEnvironment && isNeedUpload
    }

    /** Anything that is not a picture is shown as a video. */
    val isVideo: Boolean get() = !FilePreviewer.isImage(url)
}
