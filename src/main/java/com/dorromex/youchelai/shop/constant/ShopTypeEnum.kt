/*
 * Lists shop categories with codes 1 to 6 and display labels, with no entry using zero.
 */
package com.dorromex.youchelai.shop.constant

enum class ShopTypeEnum(val type: Int, val typeName: String) {
  COMPREHENSIVE_COMMUNITY(1, "综合社区店"),
  SPECIAL_COMMUNITY(2, "专项社区店"),
  COMPREHENSIVE_REPAIR_FACTORY(3, "综合修理厂"),
  SPECIAL_REPAIR_FACTORY(4, "专项修理厂"),
  BRAND_4S(5, "品牌4S店"),
  COMPREHENSIVE_4S(6, "综合4S店")
}
