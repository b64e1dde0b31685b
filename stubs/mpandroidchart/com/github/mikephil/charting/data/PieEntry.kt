/* MPAndroidChart stand-in: one slice of a pie chart, its value and label. */
package com.github.mikephil.charting.data

class PieEntry(val value: Float, val label: String = "")
