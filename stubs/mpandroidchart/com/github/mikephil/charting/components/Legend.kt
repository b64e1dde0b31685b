/* MPAndroidChart stand-in: a chart's legend, on or off. */
package com.github.mikephil.charting.components

class Legend : ComponentBase()
