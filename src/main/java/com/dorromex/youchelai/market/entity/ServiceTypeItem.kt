package com.dorromex.youchelai.market.entity

/**
 * 服务类型筛选项：[type] 类型码（从 1 起，按 market_service_type 的顺序），[name] 名称，[isSelected] 是否选中
 */
class ServiceTypeItem(
    var type: Int = 0,
    var name: String = "",
    var isSelected: Boolean = false
)
