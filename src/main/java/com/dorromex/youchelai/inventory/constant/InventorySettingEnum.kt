/*
 * Names two inventory settings areas: brand management and quotation rules.
 */
package com.dorromex.youchelai.inventory.constant

enum class InventorySettingEnum {
    /** 品牌管理 */
    BRAND_MANAGEMENT,

    /** 报价规则 */
    QUOTATION_RULES
}
