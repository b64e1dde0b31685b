package com.dorromex.youchelai.user.constant

/**
 * 用户岗位类型
 *
 */
enum class UserDutyEnum(val type: Int) {
    /**
     * 门店运营岗
     */
    STORE_OPERATION_POST(1),

    /**
     * 商户运营岗
     */
    MERCHANT_OPERATION_POST(2),

    /**
     * 门店技术岗
     */
    STORE_TECHNICIAN_POST(3),
}
