package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * The shop's cameras by kind ([list]), whether it records on an NVR (then each camera also has a
 * local live view) and how many vehicles came in today ([enterNum]).
 */
data class CameraListEntity(
    var list: ArrayList<CameraCategoryEntity> = arrayListOf(),
    @SerializedName("is_nvr")
    var isNvr: Boolean? = null,
    @SerializedName("enter_num")
    var enterNum: Int = 0,
)
