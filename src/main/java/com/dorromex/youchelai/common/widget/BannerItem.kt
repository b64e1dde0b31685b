package com.dorromex.youchelai.common.widget

/** One page of an image banner: the picture's address and its kind (1 a picture). */
data class BannerItem(
    var img: String = "",
    var type: Int = 1
)
