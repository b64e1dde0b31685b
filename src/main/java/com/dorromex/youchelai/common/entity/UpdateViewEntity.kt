package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep

/**
 * Asks the screens showing [type] to reload it (CommonEvent.updateViewEvent).
 */
@Keep
data class UpdateViewEntity(
    var type: Int = 0,
    var data: String = ""
)
