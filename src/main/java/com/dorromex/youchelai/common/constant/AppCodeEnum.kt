package com.dorromex.youchelai.common.constant

/** 用于查询区域设置与服务设置的待办件数 */
enum class AppCodeEnum(val code: Int) {
    // region 消息提醒区域

    /** 车辆管理（放在消息 - 代办提醒） */
    VEHICLE_MANAGE(1001),

    /** 商家经营数据（放在消息 - 代办提醒） */
    BUSINESS(1002),

    /** 任务管理（放在消息 - 代办提醒） */
    TASK(1003),

    /** 服务项目（放在消息 - 代办提醒） */
    SERVICE_ITEMS(1004),

    /** 柜子提醒（放在消息 - 代办提醒） */
    CABINET(1005),

    /** 快速预约（放在消息 - 运营提醒） */
    FAST_APPOINTMENT(1006),

    /** 预约单（放在消息 - 运营提醒） */
    APPOINTMENT(1007),

    /** 智能洗车臂（放在消息 - 运营提醒） */
    SMART_WASH_ARMS(1008),

    /** 完善加油站信息（放在消息 - 权益更丰富） */
    IMPROVE_INFO(1009),

    /** 收款（放在消息 - 运营提醒） */
    RECEIVE_PAYMENT(1010),

    /** 质检（放在消息 - 任务提醒） */
    QUALITY_INSPECTION(1011),

    /** 评论管理（放在消息 - 代办提醒） */
    COMMENT(1012),

    /** 计次卡管理（放在消息 - 金融服务） */
    PACKAGE_CARD(1013),

    /** 储值卡（放在消息 - 金融服务） */
    DEPOSIT_CARD(1014),

    /** 会员（放在消息 -金融服务） */
    MEMBER(1015),

    /** 优惠券（放在消息 -金融服务） */
    COUPON(1016),

    /** 施工单（放在消息 - 任务提醒） */
    CONSTRUCTION_ORDER(1017),

    /** 车辆检查（放在消息 - 任务提醒） */
    VEHICLE_INSPECTION(1018),

    /** 门店直播（放在消息 - 任务提醒） */
    SHOP_LIVE(1019),

    /** 工位直播（放在消息 - 任务提醒） */
    WORKSTATION_LIVE(1020),

    /** 待回访（放在消息 - 任务提醒） */
    REVISIT(1021),

    /** 线索（放在消息 - 任务提醒） */
    CLUE(1022),

    // endregion

    // region 设置区域

    /** 二次支付 */
    INVOICING(1030),

    /** 营销小程序（放在应用） */
    APPLETS(2001),

    /** 特权资质（放在应用） */
    SPECIAL_EQUITY(2002),

    /** 数字营销（放在应用） */
    MARKET(2003),

    /** 共享工单（放在员工） */
    SHARED_ORDER(2004),

    /** 员工列表（放在员工） */
    STAFF(2005),

    /** 提成管理（放在员工） */
    COMMISSION(2006),

    /** 奖罚（放在员工） */
    REWARD(2007),

    /** 进销存管理（放在商家设置） */
    INVENTORY_MANAGE(2008),

    /** 智能硬件（放在应用） */
    HARDWARE(2009),

    /** 商家信息（放在商家设置） */
    MERCHANT_SETTING(2011),

    /** 结算账户（放在商家设置） */
    SETTLEMENT_ACCOUNT(2012),

    /** APP商店（放在商家设置） */
    APP_MARKET(2013),

    /** 系统设置（放在商家设置） */
    SYSTEM_SETTING(2015),

    /** 电子质保（放在应用） */
    ELECTRONIC_WARRANTY(2016),

    /** 施工案例（放在应用） */
    CONSTRUCTION_CASES(2017),

    /** 考勤管理（放在员工） */
    ATTENDANCE(2018),

    /** 门店管理（放在员工） */
    SHOP(2019),

    /** 客宝设置（放在员工） */
    KB_SETTING(2020),

    /** 三方管理（放在员工） */
    THIRD_PARTY(2021),

    /** 招商管理（放在员工） */
    INVESTMENT(2022),

    /**学习中心*/
    LEARNING_CENTER(2023),

    /** 门店营收（放在应用） */
    SHOP_REVENUE(2025),

    /** 轮胎AI检测（放在设置） */
    TIRE_AI_DETECTION(2026),

    /**短信管理（放在消息 - 代办提醒） */
    SMS(2027),

    // endregion

    // region 应用管理区域

    /** 查询（放在订单） */
    SEARCH(9001),

    /** 客户管理（放在订单） */
    CUSTOMER(9002),

    /** 车辆管理（放在订单） */
    ORDER(9003),

    /** 快速开单（放在订单） */
    BILLING(9004),

    // endregion
    ;

    companion object {
        /** [COMMISSION] under the name the commission list asks for its rights by. */
        val PERCENTAGE: AppCodeEnum
            get() = COMMISSION

        /** [REWARD] under the name the reward list asks for its rights by. */
        val AWARD: AppCodeEnum
            get() = REWARD
    }
}
