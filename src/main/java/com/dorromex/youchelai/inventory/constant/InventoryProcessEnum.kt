package com.dorromex.youchelai.inventory.constant

/**
 * 库存流程
 */
enum class InventoryProcessEnum(val type: Int) {
    /** 默认 */
    DEFAULT(0),

    /** 入库 */
    IN(1),

    /** 出库 */
    OUT(2),

    /** 盘点 */
    CHECK(3),
}
