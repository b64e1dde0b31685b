/*
 * Gson fills these fields from the detail response, with is_num landing in num.
 */
package com.dorromex.youchelai.billing.entity

import com.google.gson.annotations.SerializedName

/**
 * 自定义服务所选服务分类的详情：[pricing] 可用的收费方式（1 为服务计价），[num] 为 1 时按数量计
 */
class ServiceDetailEntity(
    var name: String = "",
    var icon: String = "",
    var desc: String = "",
    var pricing: ArrayList<Int> = arrayListOf(),
    @SerializedName("is_num") var num: Int = 0
) {
    /**
     * True only for exactly 1; the default 0 and any other value give false.
     */
    fun isNum() = num == 1
}
