package com.dorromex.youchelai.common.constant

/**
 * 1xx codes are shop-level and 2xx merchant-level; open-app is 105 versus 204.
 */
enum class PermissionCodeEnum(val code: Int) {

    /** 门店可操作 */
    SHOP_OPERATE(101),

    /** 门店可设置 */
    SHOP_SETTING(102),

    /** 门店可查看 */
    SHOP_VIEW(103),

    /** 门店可打开APP */
    SHOP_OPEN_APP(105),

    /** 商家可操作 */
    MERCHANT_OPERATE(201),

    /** 商家可设置 */
    MERCHANT_SETTING(202),

    /** 商家可查看 */
    MERCHANT_VIEW(203),

    /** 商家可打开APP */
    MERCHANT_OPEN_APP(204)
}
