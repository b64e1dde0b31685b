package com.dorromex.youchelai.billing.entity

/**
 * 轮胎位置选择弹窗的一项：位置名（左前、右前…）和是否选中
 */
class TireTypeItem(
    var name: String = "",
    var isSelected: Boolean = false
)
