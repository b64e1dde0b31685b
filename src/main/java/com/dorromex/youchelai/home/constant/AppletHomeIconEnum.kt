/*
 * Pairs each integer code with an icon file name, a display label in reName and a short
 * description in desc; ORDER uses -1 and the others run from 0 upward in steps of 100.
 */
package com.dorromex.youchelai.home.constant

enum class AppletHomeIconEnum(
    val code: Int,
    val icon: String,
    val reName: String,
    val desc: String
) {
    ORDER(-1, "quotationAndOrder.png", "下单", "报价并立即下单"),
    APPOINTMENT(0, "appointmentIcon.png", "预约", "快速预约 到店下单"),
    PROMOTIONAL(100, "preferentialActivities.png", "优惠活动", "服务更优惠"),
    RESCUE(200, "emergencyRescue.png", "紧急救援", "快速下单"),
    CUSTOMER(300, "customerService.png", "客服", "有问题 找客服"),
    ELECTRONIC_WARRANTY(400, "electronicWarrantyNav.png", "电子质保", "服务电子质保卡"),
    MERCHANTS_TO_JOIN(500, "merchantsToJoinNav.png", "招商加盟", "联系我们"),
    INVOICING(600, "invoicingNav.png", "开发票", "开具发票 申请记录")
}
