package com.dorromex.youchelai.vehicle.constant

import android.graphics.Color

/** Colours of the vehicle module's dialogs. */
object DialogColors {
    /** The page colour behind a bottom sheet's content (the inspection item editor). */
    const val BACKGROUND_COLOR = Color.WHITE
}
