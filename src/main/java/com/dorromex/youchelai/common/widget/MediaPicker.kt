package com.dorromex.youchelai.common.widget

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.GetPhotoDialog
import com.luck.picture.lib.entity.LocalMedia

/**
 * Lets the user take or pick photos or videos: opens the "拍照 / 录像 / 从相册选择" sheet on the
 * screen and hands back what was chosen.
 */
object MediaPicker {
    fun pickMedia(
        mediaType: MediaType,
        baseView: BaseView,
        maxSelectNum: Int,
        listener: (list: ArrayList<LocalMedia>) -> Unit
    ) {
        GetPhotoDialog().showPicker(mediaType, baseView, maxSelectNum, listener)
    }
}
