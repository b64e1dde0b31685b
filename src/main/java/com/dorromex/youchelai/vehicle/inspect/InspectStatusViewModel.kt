/*
 * Holds one inspection group and its items, and merges newly picked local images into the item
 * whose typed is 5 before publishing the whole item list on imageData. The JSON id list already
 * stored in that item's value is read first. After UploadImageTool returns ids, they are appended
 * to that list, or replace it when it was empty or could not be parsed, and then items is posted.
 */
package com.dorromex.youchelai.vehicle.inspect

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.C3List
import com.dorromex.youchelai.vehicle.entity.C4List
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.lifecycle.post

class InspectStatusViewModel : BaseViewModel() {
    var group = C3List()
    var items = ArrayList<C4List>()
    val imageData = EventChannelFactory.create<ArrayList<C4List>>()

    fun uploadImages(images: ArrayList<String>) {
        val value = items.find { it.typed == 5 && it.value.isNotEmpty() }?.value
        val imageIdList = JsonUtil.fromJsonList(value ?: "", String::class.java)?.toMutableList()
        if (images.isNotEmpty()) {
            showLoading()
            UploadImageTool.upload(UploadFileType.VEHICLE_TEMP, images, { ids ->
                dismissLoading()
                if (imageIdList != null && imageIdList.isNotEmpty()) {
                    imageIdList.addAll(ids)
                    items.find { it.typed == 5 }?.value = JsonUtil.toJson(imageIdList)
                } else {
                    items.find { it.typed == 5 }?.value = JsonUtil.toJson(ids)
                }
                imageData.post(items)
            }, {
                        dismissLoading()
                        showMessage(it)
                    })
        } else {
            // With nothing to upload, the unchanged list is still posted, so observers get a
            // result on every call.
            imageData.post(items)
        }
    }
}
