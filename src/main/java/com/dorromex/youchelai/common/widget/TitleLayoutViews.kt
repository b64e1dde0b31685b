package com.dorromex.youchelai.common.widget

import android.widget.ImageButton

/** The title bar's buttons read as properties, the form some pages use (beside [titleTextView]) */
val TitleLayout.triangleButton: ImageButton
    get() = getTriangleButton()

val TitleLayout.rightIconButton: ImageButton
    get() = getRightIconButton()
