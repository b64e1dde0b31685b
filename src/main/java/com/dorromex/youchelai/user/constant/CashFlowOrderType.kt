package com.dorromex.youchelai.user.constant

/**
 * One option of the cash flow filter (a trade type, a withdrawal status or a withdrawal type):
 * its shown [name], the [type] code sent to the server, and whether the user has ticked it.
 */
data class CashFlowOrderType(
    val name: String,
    val type: Int,
    var isSelected: Boolean = false,
)
