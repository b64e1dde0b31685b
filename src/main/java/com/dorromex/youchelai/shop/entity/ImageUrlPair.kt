package com.dorromex.youchelai.shop.entity

/** A picture's address ([normal]) and its watermarked copy's ([watermark]). */
data class ImageUrlPair(
    var normal: String = "",
    var watermark: String = ""
)
