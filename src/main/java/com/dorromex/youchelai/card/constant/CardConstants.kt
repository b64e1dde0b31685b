package com.dorromex.youchelai.card.constant

import com.dorromex.youchelai.card.R

/** Constants of the card pages */
object CardConstants {
    /** The title bar view of the card list pages, which the page base lays below the status bar */
    val TITLE_ID: Int
        get() = R.id.titleBar
}
