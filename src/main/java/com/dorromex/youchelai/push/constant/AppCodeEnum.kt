package com.dorromex.youchelai.push.constant

/**
 * Each entry carries a fixed numeric id. The ids fall into three blocks, 1001–1020, 2001–2018 and
 * 9001–9004, and no two entries share one.
 */
enum class AppCodeEnum(val id: Int) {

    VEHICLE_MANAGE(1001),//车辆管理
    BUSINESS(1002),//业务管理
    TASK(1003),//任务管理
    SERVICE_ITEMS(1004),
    CABINET(1005),
    FAST_APPOINTMENT(1006),//快速预约
    APPOINTMENT(1007),//预约管理
    VEHICLE_WASHER(1008),
    IMPROVE_INFO(1009),//完善信息
    RECEIVE_PAYMENT(1010),//去收款
    QUALITY_INSPECTION(1011),//质检报告
    COMMENT(1012),//客户评价
    PACKAGE_CARD(1013),//套餐卡
    DEPOSIT_CARD(1014),//储值卡
    MEMBER(1015),//会员
    COUPON(1016),//优惠券
    CONSTRUCTION_ORDER(1017),//施工单
    VEHICLE_INSPECTION(1018),
    SHOP_LIVE(1019),//门店直播
    WORKSTATION_LIVE(1020),//工位直播

    APPLETS(2001),//小程序
    SPECIAL_EQUITY(2002),//专属权益
    MARKET(2003),
    SHARED_ORDER(2004),//共享订单
    STAFF(2005),//员工管理
    PERCENTAGE(2006),
    AWARD(2007),//奖项设置
    INVENTORY_MANAGE(2008),//库存管理
    HARDWARE(2009),//硬件设备
    SHOP_SETTING(2010),//门店设置
    MERCHANT_SETTING(2011),//商家设置
    MERCHANT_STATISTICS(2012),//商家统计
    APP_MARKET(2013),//应用市场
    ACCOUNT_INFO(2014),//账户信息
    SYSTEM_SETTING(2015),//系统设置
    ELECTRONIC_WARRANTY(2016),//电子质保单
    CONSTRUCTION_CASES(2017),//施工案例
    ATTENDANCE(2018),//考勤

    SEARCH(9001),//搜索
    CUSTOMER(9002),//客户
    ORDER(9003),//订单
    BILLING(9004),//计费
}
