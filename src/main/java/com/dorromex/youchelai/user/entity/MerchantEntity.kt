package com.dorromex.youchelai.user.entity

import com.google.gson.annotations.SerializedName

/** A settlement merchant of the shop (ICBC lists several, Yeepay one). */
data class MerchantEntity(
    @SerializedName("merchant_name") var merchantName: String = "", // 商户名称
    @SerializedName("merchant_no") var merchantNo: String = "",     // 商户号
    @SerializedName("company_name") var companyName: String = "",   // 企业名称
    @SerializedName("company_no") var companyNo: String = "",       // 企业编号
    @SerializedName("yee_pay_no") var yeePayNo: String = ""         // 易宝商户编号
)
