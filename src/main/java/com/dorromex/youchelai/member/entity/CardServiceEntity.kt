package com.dorromex.youchelai.member.entity

/**
 * 可选服务树的一个节点（一至四级同一形状）：[pricing] 收费方式，[icon] 图标，[child] 下一级，
 * [isSelected] 选择服务弹窗里是否选中（本地状态）
 */
class CardServiceEntity(
    var id: Int = 0,
    var name: String = "",
    var pricing: Int = 0,
    var icon: String = "",
    var child: ArrayList<CardServiceEntity> = arrayListOf(),
    @Transient var isSelected: Boolean = false
)
