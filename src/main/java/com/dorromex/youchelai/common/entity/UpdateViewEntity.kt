package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep

/**
 * Asks the screens to reload what they show (CommonEvent.updateViewEvent).
 */
@Keep
class UpdateViewEntity
