/* MPAndroidChart stand-in: the slices of a pie chart with their drawing settings and colours. */
package com.github.mikephil.charting.data

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    var isDrawValuesEnabled = true
        private set
    var isDrawIconsEnabled = true
        private set
    var sliceSpace = 0f
        private set
    var colors: List<Int> = listOf(0xFF8CEAFF.toInt())
        private set

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    fun setDrawIcons(enabled: Boolean) { isDrawIconsEnabled = enabled }
    fun setSliceSpace(space: Float) { sliceSpace = space }
    fun setColors(colors: List<Int>) { this.colors = ArrayList(colors) }
}
