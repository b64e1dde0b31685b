package com.dorromex.youchelai.hardware.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/** One page of the devices of a kind, with the names of the page's offline devices. */
class CameraPrinterPageData : BaseListEntity<CameraPrinterEntity>() {
    @SerializedName("offline_names")
    var offlineNames: ArrayList<String> = arrayListOf()
}
