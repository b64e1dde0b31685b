package com.dorromex.youchelai.customer.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * 一条开票记录：发票抬头 [title]、金额 [amount]（分）、开票时间 [createdTime]（服务器给出的时间文字）
 */
class InvoiceRecordEntity(
    var id: Int = 0,
    var title: String = "",
    var amount: Int = 0,
    @SerializedName("created_time") var createdTime: String = ""
)

/** 开票记录的一页 */
class InvoiceRecordPage : BaseListEntity<InvoiceRecordEntity>()
