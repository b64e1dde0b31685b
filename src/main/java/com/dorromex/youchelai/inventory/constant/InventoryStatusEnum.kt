/*
 * Ranks stock urgency by id, from normal through suggested to imperative.
 */
package com.dorromex.youchelai.inventory.constant

enum class InventoryStatusEnum(val id: Int) {
    /** 正常 */
    NORMAL(1),

    /** 建议 */
    SUGGEST(2),

    /** 急需 */
    IMPERATIVE(3),
}
