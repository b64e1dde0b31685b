package com.dorromex.youchelai.card.entity

/**
 * One amount (in cents) a stored-value card can be renewed with: one of the fixed amounts every
 * shop offers, or one the shop added itself ([isCustom]); [isSelected] while it is ticked.
 */
class RenewalAmount(val amount: Int, val isCustom: Boolean = false) {
    var isSelected = false

    companion object {
        /** The fixed amounts offered on every renewal page: 100, 200, 500, 1000, 2000 and 5000 元 */
        private val FIXED_AMOUNTS = listOf(10000, 20000, 50000, 100000, 200000, 500000)

        fun initFixedAmount(): List<RenewalAmount> = FIXED_AMOUNTS.map { RenewalAmount(it) }
    }
}
