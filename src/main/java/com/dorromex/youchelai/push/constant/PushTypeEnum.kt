package com.dorromex.youchelai.push.constant

/**
 * Constants are not declared in order of type, and some codes are negative. Match on type, never
 * on ordinal or declaration order. Each type value is distinct.
 */
enum class PushTypeEnum(val type: Int) {
    VEHICLE_MANAGE(200), // 车辆管理
    BUSINESS(400), // 业务
    TASK(300), // 任务
    VEHICLE_INSPECTION(2400), // 车辆检测
    CABINET(800), // 智能钥匙柜
    FAST_APPOINTMENT(1700), // 快速预约
    APPOINTMENT(900), // 预约车辆
    VEHICLE_WASHER(2900), // 洗车
    IMPROVE_INFO(-10002), // 完善资料
    RECEIVE_PAYMENT(500), // 收款
    QUALITY_INSPECTION(600), // 质检
    COMMENT(700), // 评论
    PACKAGE_CARD(1800), // 套餐卡
    DEPOSIT_CARD(1900), // 储值卡
    MEMBER(2000), // 会员
    COUPON(2100), // 卡券
    SHOP_LIVE(2200), // 门店直播
    WORKSTATION_LIVE(2300), // 工位直播
    CONSTRUCTION_ORDER(1100), // 营建订单
    APPLETS(2500), // 小程序
    INVENTORY_MANAGE(1500), // 库存管理
    ACCOUNT_INFO(1200), // 上账信息
    HARDWARE(1600), // 硬件
    PERCENTAGE(1300), // 提成
    AWARD(1400), // 奖励
    STAFF(-2), // 员工
    SHOP_SETTING(-4), // 商户设置
    MERCHANT_SETTING(-1), // 商家设置
    MERCHANT_STATISTICS(-3), // 商家统计
    SYSTEM_SETTING(100), // 系统设置
    SEARCH(-10000), // 搜索
    CUSTOMER(-10001), // 客户
    ORDER(2800), // 订单
    BILLING(-10003) // 开单
}
