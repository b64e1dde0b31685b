/*
 * Lets the page pick images, passing its amount argument to the picker, uploads their local paths
 * as order vehicle images and emits the resulting URL list as a JSON string under "urls".
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.constant.UploadImageType
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class UploadPhotosNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    private lateinit var mEmit: String

    override fun getMethodName(): String {
        return "uploadPhotos"
    }

    override fun onInvoke(args: JSONObject) {
        mEmit = args.getString("emit")

        MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, context.view, args.getInt("amount")) {
            val paths = ArrayList<String>()
            for (media in it) {
                paths.add(media.availablePath)
            }
            UploadImageTool.upload(UploadImageType.ORDER_VEHICLE, paths, {
                // An empty upload result sends nothing back, so the page hears neither success nor
                // failure.
                if (it.isNotEmpty()) {
                    context.bridge?.emit(mEmit, JSONObject().put("urls", JsonUtil.toJson(it)).toString())
                }
            }, {
                // Upload errors are only shown as a toast; the page's callback is not called.
                ToastUtil.show(it)
            })
        }
    }
}
