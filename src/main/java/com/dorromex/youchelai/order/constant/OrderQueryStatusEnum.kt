package com.dorromex.youchelai.order.constant

/**
 * 订单查询状态
 */
enum class OrderQueryStatusEnum(val value: Int, val statusName: String) {
    /**
     * 全部
     */
    ALL(0, "全部"),

    /**
     * 预约
     */
    RESERVE(10, "预约"),

    /**
     * 取车
     */
    PICK_CAR(20, "取车"),

    /**
     * 到店
     */
    TO_SHOW(30, "到店"),

    /**
     * 施工
     */
    CONSTRUCTION(40, "施工"),

    /**
     * 质检
     */
    QUALITY_INSPECTION(50, "质检"),

    /**
     * 还车
     */
    RETURN_CAR(60, "还车"),

    /**
     * 完成
     */
    COMPLETE(70, "完成"),

    /**
     * 过期
     */
    OVERDUE(80, "过期"),

    /**
     * 取消
     */
    CANCEL(90, "取消")
}
