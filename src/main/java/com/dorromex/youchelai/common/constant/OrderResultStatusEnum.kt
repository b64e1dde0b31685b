package com.dorromex.youchelai.common.constant

/**
 * Order result status codes. The thousands digit gives the stage: 1xxx before arrival, 2xxx key or
 * car pickup, 3xxx confirmation, 4xxx servicing, 5000 inspection, 6xxx return, 7000 complete, 8xxx
 * closed, cancelled or expired. Codes ending in 1 (8071, 8081, 8091) add the missed-order case to
 * the code ending in 0 just before them.
 */
enum class OrderResultStatusEnum(val value: Int) {
    // 待到店 / 已下单
    ORDER_PLACED(1000),

    // 未存钥匙 / 客户未存钥匙
    PENDING_SAVE_KEY(1010),

    // 待确认 / 待到店
    PENDING_CONFIRMED(1020),

    // 未保存意向
    PENDING_INTENTION(1030),

    // 待取钥匙/ 待取钥匙
    PENDING_PICK_KEY(2000),

    // 待取车 / 待接车
    PENDING_PICK_CAR(2010),

    // 待商家确认
    PENDING_SHOP_CONFIRMED(3000),

    // 待订单确认
    PENDING_ORDER_CONFIRMED(3010),

    // 待三方服务 / 待施工
    PENDING_TRIPARTITE_SERVICING(4000),

    // 三方服务中 / 施工中
    TRIPARTITE_SERVICING(4500),

    // 待检查 / 待质检
    PENDING_INSPECTION(5000),

    // 车待归还 / 车待还车
    CAR_PENDING_RETURNED(6000),

    // 钥匙待归还 / 钥匙待还车主
    KEY_PENDING_RETURNED(6010),

    // 车主已取钥匙
    OWNER_PICK_UP_KEY(6020),

    // 已完成 / 已完成
    COMPLETE(7000),

    // 手动关闭
    MANUAL_CLOSED(8000),

    // 待归还钥匙  / 待车主取钥匙
    PENDING_OWNER_PICK_KEY(8010),

    // 已归还钥匙  / 车主已取钥匙
    OWNER_PIEK_KEY(8020),

    // 线下处理
    OFFLINE_PROCESSING(8030),

    // 已取消
    CANCELLED(8040),

    // 已取消（未取钥匙）/ 待存钥匙取消
    CANCELLED_NOT_RETRIEVED_KEY(8050),

    // 已取消（已取钥匙）/ 钥匙待回车主
    CANCELLED_RETRIEVED_KEY(8060),

    // 已取消（过期未到店）
    EXPIRED(8070),

    // 漏单并过期未到店
    MISSED_ORDERS_EXPIRED(8071),

    // 到店前商家取消
    EXPIRED_BEFORE_ARRIVAL(8072),

    // 已过期(未取钥匙) / 待存钥匙过期
    EXPIRED_NOT_RETRIEVED_KEY(8080),

    // 漏单并过期（未取钥匙）
    MISSED_ORDERS_EXPIRED_NOT_RETRIEVED_KEY(8081),

    // 已过期（已取钥匙）/ 钥匙待回车主
    EXPIRED_RETRIEVED_KEY(8090),

    // 漏单并过期（已取钥匙）
    MISSED_ORDERS_EXPIRED_RETRIEVED_KEY(8091),

    // 车待还车主（用户手动关闭）
    CLOSE_ORDER_PENDING_RETURNED_VEHICLE(8100),

    // 待归还钥匙（用户手动关闭）
    CLOSE_ORDER_PENDING_RETURNED_KEY(8110),

    // 待取钥匙（用户手动关闭）
    CLOSE_ORDER_PENDING_TAKE_KEY(8120),

    // 订单关闭
    CLOSE_ORDER(8130),
}
