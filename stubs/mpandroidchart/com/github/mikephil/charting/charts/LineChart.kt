/*
 * MPAndroidChart stand-in: a line chart's view (the attendance clock-in page's monthly chart).
 * Only the view itself so far; its data and axes come with the page that sets them.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
