/*
 * Holds one page of business records as parsed by Gson: the rows from BaseListEntity, the server's
 * current time, and the viewing settings of the current user. The nested User and RecordItem
 * classes map the server's snake_case keys through SerializedName. A missing key keeps its Kotlin
 * default, such as 0 or an empty string, and commission defaults to "0".
 */
package com.dorromex.youchelai.record.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * 一页业务记录（查询记录或报价记录）：记录行，服务器当前时间 [currentTime]（与报价的有效期
 * [RecordItem.lifeTime] 比较），以及当前用户的查看设置 [user]。
 */
class RecordPageData : BaseListEntity<RecordPageData.RecordItem>() {
    /**
     * Comparing expiry with the server's time rather than the device clock keeps it consistent
     * across devices. The value is 0 when the key is absent.
     */
    @SerializedName("current_time")
    var currentTime: Long = 0

    /**
     * When the response has no user key, this keeps a User with readMode 0 and
     * vehicleInsuranceFlow 0.
     */
    var user: User = User()

    /**
     * [readMode]：查看方式（1、2 时查询记录页禁用相应的控件，1 时全部记录不显示创建人）。
     * [vehicleInsuranceFlow]：车险报价记录显示签单奖所对应的序号。
     */
    class User(
        @SerializedName("read_mode") var readMode: Int = 0,
        @SerializedName("vehicle_insurance_flow") var vehicleInsuranceFlow: Int = 0
    )

    /**
     * 一条记录：业务编号 [businessNumber]（311-313 年检，321 车险，6x0 查询类），车牌（省份简称
     * [sf] 与号码 [hphm]），状态、第三方结果 [thirdSuccess]（-1 处理中，1 成功，0 失败）、金额等。
     */
    class RecordItem(
        @SerializedName("business_number") var businessNumber: Int = 0,
        @SerializedName("order_sn") var orderSn: String = "",
        @SerializedName("report_number") var reportNumber: String = "",
        var status: Int = 0,
        @SerializedName("business_status") var businessStatus: Int = 0,
        @SerializedName("third_success") var thirdSuccess: Int = 0,
        var source: Int = 0,
        @SerializedName("life_time") var lifeTime: Long = 0,
        @SerializedName("user_name") var userName: String = "",
        @SerializedName("order_money") var orderMoney: String = "",
        var commission: String = "0",
        @SerializedName("insurance_company") var insuranceCompany: String = "",
        var sf: String = "",
        var hphm: String = "",
        @SerializedName("created_at") var createdAt: Long = 0,
        @SerializedName("brand_img") var brandImg: String = ""
    )
}
