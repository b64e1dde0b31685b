package com.dorromex.youchelai.inventory.constant

/**
 * 商品状态
 */
enum class ProductStatusEnum(val id: Int) {
    /** 下架 */
    OFF_SHELF(0),

    /** 上架 */
    ON_SHELF(1),
}
