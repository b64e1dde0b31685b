package com.dorromex.youchelai.receptionvehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * 一次内饰/外观检查的结果：谁在何时提交、各项检查和照片
 */
class InteriorCheckEntity(
    /** 0 没有检查内容（只有照片），其他为有检查内容 */
    var state: Int = 0,
    @SerializedName("user_name")
    var userName: String = "",
    /** 提交时间 */
    @SerializedName("create_time")
    var createTime: String = "",
    @SerializedName("detection_list")
    var detectionList: ArrayList<DetectionEntity> = arrayListOf(),
    @SerializedName("picture_list")
    var pictureList: ArrayList<InspectionPictureEntity> = arrayListOf()
) {
    /** 检查内容是否展开（页面状态） */
    @Transient
    var isExpand: Boolean = false
}

/** 一组检查项（如“仪表盘”、“备注”） */
class DetectionEntity(
    var name: String = "",
    @SerializedName("content_list")
    var contentList: ArrayList<DetectionDetailsEntity> = arrayListOf()
)

/** 一项检查：名称和结果 */
class DetectionDetailsEntity(
    var name: String = "",
    var content: String = ""
)

/** 检查的一张照片：名称和地址 */
class InspectionPictureEntity(
    var name: String = "",
    var img: String = ""
)
