package com.dorromex.youchelai.inventory.widget

import android.text.InputFilter
import com.dorromex.youchelai.common.widget.DecimalInputFilter

/**
 * A price field's filter: an amount from 0 to [maxValue] with at most two decimals (common's
 * [DecimalInputFilter] in its max-only form).
 */
class PriceInputFilter(maxValue: Double) : InputFilter by DecimalInputFilter(maxValue, 2)
