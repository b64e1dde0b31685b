package com.dorromex.youchelai.common.extension

/*
 * The number checks of FlagExtension in the property form some screens read them by
 * (`amount.orZero`, `amount.isZero`).
 */

/** This value, 0 when null. */
val Int?.orZero: Int get() = this ?: 0

/** Whether this value is null or 0. */
val Number?.isZero: Boolean get() = this == null || this.toDouble() == 0.0
