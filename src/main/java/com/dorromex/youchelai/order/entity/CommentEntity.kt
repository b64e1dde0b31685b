package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** 评价: a customer's review of an order (stars overall and per item, text, the shop's reply). */
class CommentEntity(
    @SerializedName("order_sn")
    var orderSn: String = "",
    @SerializedName("order_type")
    var orderType: Int = 0,
    @SerializedName("uid")
    var uid: Int = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("brand_img")
    var brandImg: String = "",
    @SerializedName("shop_name")
    var shopName: String = "",
    @SerializedName("star")
    var star: Int = 0,
    @SerializedName("sub_evaluation")
    var subEvaluation: ArrayList<SubEvaluation> = arrayListOf(),
    @SerializedName("content")
    var content: String = "",
    @SerializedName("services")
    var services: ArrayList<String> = arrayListOf(),
    @SerializedName("reply")
    var reply: String = "",
    @SerializedName("replied_at")
    var repliedAt: Long = 0L,
    @SerializedName("created_at")
    var createdAt: Long = 0L,
) {
    /** The stars given to one item of the review (service, environment, …). */
    class SubEvaluation(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("star")
        var star: Int = 0,
    )
}
