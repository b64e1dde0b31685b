package com.dorromex.youchelai.shop.entity

import com.dorromex.lib.util.FilePreviewer

/**
 * A picture or video of a case or of the shop: [url] is its address, or its path on the device
 * while [local]; a local one is still to be uploaded ([isNeedUpload]) and gets its address then.
 */
data class CaseImage(
    var url: String = "",
    var local: Boolean = false
) {
    var isNeedUpload: Boolean = local

    /** Anything that is not a picture is shown as a video. */
    val isVideo: Boolean get() = !FilePreviewer.isImage(url)
}
