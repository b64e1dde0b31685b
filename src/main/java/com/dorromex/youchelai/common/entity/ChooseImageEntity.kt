/*
 * Adds display options to a picked LocalMedia item: description box, default text, square size and
 * image limit.
 */
package com.dorromex.youchelai.common.entity

import com.luck.picture.lib.entity.LocalMedia
import com.dorromex.youchelai.common.constant.Dimens

class ChooseImageEntity : LocalMedia() {
    // 是否要展示文字输入框
    var isShowDesc = false

    // 默认描述
    var desc: String = ""

    // 图片宽高(相同）
    var size: Int = Dimens.dp_160

    // 最多可以上次多少图片
    var maxNum: Int = 4
}
