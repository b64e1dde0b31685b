package com.dorromex.youchelai.customer.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * 一张电子质保卡：质保方案 [policyName]、卡号 [cardNo]、车牌、客户及其手机号、开卡时间 [createdTime]（毫秒）
 */
class WarrantyCardEntity(
    var id: Int = 0,
    @SerializedName("card_no") var cardNo: String = "",
    @SerializedName("policy_name") var policyName: String = "",
    @SerializedName("plate_no") var plateNo: String = "",
    @SerializedName("customer_name") var customerName: String = "",
    @SerializedName("customer_phone") var customerPhone: String = "",
    @SerializedName("created_time") var createdTime: Long = 0L
)

/** 电子质保卡的一页 */
class WarrantyCardPageEntity : BaseListEntity<WarrantyCardEntity>()
