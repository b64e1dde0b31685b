package com.dorromex.youchelai.investment.list

/**
 * One option of the market's filter panel (a join state or a join type): its [name] and whether it
 * is ticked. The panel reads the tick as [isSelected]; the option adapter asks [isSelected()] and
 * sets it with [updateSelect].
 */
class OptionSelectItem(private val name: String, selected: Boolean) {
    @get:JvmName("selectedFlag")
    @set:JvmName("selectedFlag")
    var isSelected: Boolean = selected

    fun getName(): String = name

    fun isSelected(): Boolean = isSelected

    fun updateSelect(selected: Boolean) {
        isSelected = selected
    }
}

/** The option adapter's name for [OptionSelectItem]. */
typealias OptionItem = OptionSelectItem
