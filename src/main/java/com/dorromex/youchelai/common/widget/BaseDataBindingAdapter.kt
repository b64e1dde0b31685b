package com.dorromex.youchelai.common.widget

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.LibBaseDataBindingAdapter

/**
 * @desc 适配器基类
 *
 * @param layoutId 布局id
 */
abstract class BaseDataBindingAdapter<T, VB : ViewDataBinding>(@LayoutRes layoutId: Int) :
    LibBaseDataBindingAdapter<T, VB>(layoutId) {
}
