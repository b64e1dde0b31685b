package com.dorromex.youchelai.common.entity

import androidx.annotation.StringRes

/**
 * A row of a settings list (shop settings, mini-program settings): its title, the setting it
 * opens, its place in its card ([type] 1 first, 2 middle, 3 last, 4 alone) and the section title
 * shown above it ("" for none).
 */
data class AppletSettingItem(
    @StringRes val title: Int,
    val data: Any?,
    val type: Int,
    val group: String = ""
)
