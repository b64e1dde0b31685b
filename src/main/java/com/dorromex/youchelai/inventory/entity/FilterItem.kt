package com.dorromex.youchelai.inventory.entity

/**
 * One condition of the stock history filter: its name, the value chosen as shown ("" when none)
 * and, for the time conditions, the chosen time as full date-time text.
 */
data class FilterItem(
    var filterName: String = "",
    var filterValue: String = "",
    var selectedMillis: String = ""
)
