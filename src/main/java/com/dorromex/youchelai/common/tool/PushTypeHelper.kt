/*
 * Turns a push type code into the label shown with that push by finding the AppCodeEnum entry
 * whose code matches it and switching over that entry. Both lookups are pure functions with no
 * state and no required call order; the icon lookup ignores the type.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.AppCodeEnum

/**
 * Name and icon of a push message's type. A push type is the code of the app it comes from
 * ([AppCodeEnum]); an unknown code has no name.
 */
object PushTypeHelper {
    /**
     * The scan returns the first entry in declaration order whose code equals type, so if two
     * entries share a code, the earlier one's name wins. Because this when is an expression over a
     * nullable enum, it must stay exhaustive: adding an AppCodeEnum entry without a branch here
     * stops the build. Example: a code matching no entry reaches the null branch and gets "".
     */
    fun getName(type: Int): String = when (AppCodeEnum.entries.firstOrNull { it.code == type }) {
        AppCodeEnum.VEHICLE_MANAGE -> "车辆管理"
        AppCodeEnum.BUSINESS -> "商家经营数据"
        AppCodeEnum.TASK -> "任务管理"
        AppCodeEnum.SERVICE_ITEMS -> "服务项目"
        AppCodeEnum.CABINET -> "柜子提醒"
        AppCodeEnum.FAST_APPOINTMENT -> "快速预约"
        AppCodeEnum.APPOINTMENT -> "预约单"
        AppCodeEnum.SMART_WASH_ARMS -> "智能洗车臂"
        AppCodeEnum.IMPROVE_INFO -> "完善加油站信息"
        AppCodeEnum.RECEIVE_PAYMENT -> "收款"
        AppCodeEnum.QUALITY_INSPECTION -> "质检"
        AppCodeEnum.COMMENT -> "评论管理"
        AppCodeEnum.PACKAGE_CARD -> "计次卡管理"
        AppCodeEnum.DEPOSIT_CARD -> "储值卡"
        AppCodeEnum.MEMBER -> "会员"
        AppCodeEnum.COUPON -> "优惠券"
        AppCodeEnum.CONSTRUCTION_ORDER -> "施工单"
        AppCodeEnum.VEHICLE_INSPECTION -> "车辆检查"
        AppCodeEnum.SHOP_LIVE -> "门店直播"
        AppCodeEnum.WORKSTATION_LIVE -> "工位直播"
        AppCodeEnum.REVISIT -> "待回访"
        AppCodeEnum.CLUE -> "线索"
        AppCodeEnum.INVOICING -> "二次支付"
        AppCodeEnum.APPLETS -> "营销小程序"
        AppCodeEnum.SPECIAL_EQUITY -> "特权资质"
        AppCodeEnum.MARKET -> "数字营销"
        AppCodeEnum.SHARED_ORDER -> "共享工单"
        AppCodeEnum.STAFF -> "员工列表"
        AppCodeEnum.COMMISSION -> "提成管理"
        AppCodeEnum.REWARD -> "奖罚"
        AppCodeEnum.INVENTORY_MANAGE -> "进销存管理"
        AppCodeEnum.HARDWARE -> "智能硬件"
        AppCodeEnum.MERCHANT_SETTING -> "商家信息"
        AppCodeEnum.SETTLEMENT_ACCOUNT -> "结算账户"
        AppCodeEnum.APP_MARKET -> "APP商店"
        AppCodeEnum.SYSTEM_SETTING -> "系统设置"
        AppCodeEnum.ELECTRONIC_WARRANTY -> "电子质保"
        AppCodeEnum.CONSTRUCTION_CASES -> "施工案例"
        AppCodeEnum.ATTENDANCE -> "考勤管理"
        AppCodeEnum.SHOP -> "门店管理"
        AppCodeEnum.KB_SETTING -> "客宝设置"
        AppCodeEnum.THIRD_PARTY -> "三方管理"
        AppCodeEnum.INVESTMENT -> "招商管理"
        AppCodeEnum.LEARNING_CENTER -> "学习中心"
        AppCodeEnum.SHOP_REVENUE -> "门店营收"
        AppCodeEnum.TIRE_AI_DETECTION -> "轮胎AI检测"
        AppCodeEnum.SMS -> "短信管理"
        AppCodeEnum.SEARCH -> "查询"
        AppCodeEnum.CUSTOMER -> "客户管理"
        AppCodeEnum.ORDER -> "订单管理"
        AppCodeEnum.BILLING -> "快速开单"
        null -> ""
    }

    /**
     * The type is not read: every push type, known or unknown, gets the same drawable, so a
     * per-app icon would need a branch like getName's.
     */
    fun getIcon(type: Int): Int = R.drawable.common_push_type
}
