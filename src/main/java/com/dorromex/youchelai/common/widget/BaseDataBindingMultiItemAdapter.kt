package com.dorromex.youchelai.common.widget

import com.dorromex.lib.databinding.recyclerview.LibBaseDataBindingMultiItemAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every multi-item adapter built on this base must hold MultiItemEntity entries.
 */
abstract class BaseDataBindingMultiItemAdapter<T : MultiItemEntity> :
    LibBaseDataBindingMultiItemAdapter<T>() {
}
