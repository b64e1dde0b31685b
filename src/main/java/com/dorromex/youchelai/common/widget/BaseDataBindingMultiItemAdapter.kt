package com.dorromex.youchelai.common.widget

import com.dorromex.lib.databinding.recyclerview.LibBaseDataBindingMultiItemAdapter
import com.dorromex.lib.databinding.recyclerview.EquityTypeItem

/**
 * Every multi-item adapter built on this base must hold EquityTypeItem entries.
 */
abstract class BaseDataBindingMultiItemAdapter<T : EquityTypeItem> :
    LibBaseDataBindingMultiItemAdapter<T>() {
}
