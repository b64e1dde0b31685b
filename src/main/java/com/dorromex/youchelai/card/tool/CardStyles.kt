package com.dorromex.youchelai.card.tool

import com.dorromex.youchelai.card.R

/** The card module's window styles */
object CardStyles {
    /** A centred dialog: no title, transparent behind its layout */
    val dialog: Int
        get() = R.style.card_dialog_style
}
