package com.dorromex.youchelai.vehicle.constant

/**
 * type is the label's numeric code, 1 to 14 with no gaps; keep existing codes unchanged when
 * adding labels.
 */
enum class VehicleLabelEnum(val type: Int) {
    /**
     * 联系人
     */
    CONTACT_NAME(1),

    /**
     * 会员
     */
    MEMBER(2),

    /**
     * 卡项
     */
    HAS_CARD(3),

    /**
     * 优惠券
     */
    COUPON(4),

    /**
     * 绑定小程序
     */
    BIND_APPLET(5),

    /**
     * 关注公众号
     */
    FOLLOW_PUBLIC_NO(6),

    /**
     * 积分
     */
    SCORE(7),

    /**
     * 车检
     */
    VEHICLE_INSPECTION(8),

    /**
     * 车辆分组
     */
    GROUP_NAME(9),

    /**
     * 车辆
     */
    VEHICLE(10),

    /**
     * 车辆生命周期
     */
    LIFECYCLE(11),

    /**
     * 车辆RFM
     */
    RFM(12),

    /**
     * 车辆CLV
     */
    CLV(13),

    /**
     * 特殊客户
     */
    SPECIAL_CUSTOMER(14),
}
