package com.dorromex.youchelai.market.entity

/**
 * 服务市场筛选面板的一个区域：[area] 区域名（"全市" 表示整个城市），[isSelected] 是否选中（本地状态）
 */
class AreaItem(
    var area: String = "",
    var isSelected: Boolean = false
)
