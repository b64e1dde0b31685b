/* MPAndroidChart stand-in: what a pie chart shows (one data set). */
package com.github.mikephil.charting.data

class PieData(val dataSet: PieDataSet)
