package com.dorromex.youchelai.user.entity

/** A recharge amount the server offers; [isSelected] is the screen's own choice. */
class RechargeItem {
    var id: Int = 0
    var money: String = ""

    @Transient
    var isSelected: Boolean = false
}
