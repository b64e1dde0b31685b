package com.dorromex.youchelai.shop.constant

import android.graphics.Color

/**
 * The background the shop dialogs read as `CommonResources.dialogBackgroundColor`: transparent, as
 * the module's other dialogs give it (their layouts draw their own card).
 */
object ShopDialogColors {
    const val dialogBackgroundColor: Int = Color.TRANSPARENT
}
