package com.dorromex.youchelai.revisit.entity

/** A state option of the revisit list's filter menu: its label, its state code, whether it is picked. */
data class RevisitFilterItem(val name: String, val type: Int, var isSelected: Boolean = false)
