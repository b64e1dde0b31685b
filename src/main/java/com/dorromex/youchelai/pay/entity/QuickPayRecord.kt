package com.dorromex.youchelai.pay.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/** 一条快捷收款记录：订单号、金额（分）、车牌、备注、创建时间（服务器的时间文本） */
class QuickPayRecord(
    @SerializedName("order_sn")
    var orderSn: String = "",
    var amount: Int = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    var remark: String = "",
    @SerializedName("created_at")
    var createdTime: String = ""
)

/** 一页快捷收款记录 */
class QuickPayRecordPage : BaseListEntity<QuickPayRecord>()
