package com.dorromex.youchelai.common.constant

/**
 * 媒体资源类型
 */
enum class MediaType(val value: Int) {

    /** 全部 */
    MEDIA_ALL(0),

    /** 图片 */
    MEDIA_IMAGE(1),

    /** 视频 */
    MEDIA_VIDEO(2)
}
