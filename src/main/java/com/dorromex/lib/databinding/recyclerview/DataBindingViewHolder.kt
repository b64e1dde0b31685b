package com.dorromex.lib.databinding.recyclerview

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.widget.recyclerview.BaseViewHolder

/**
 * 类名: DataBindingViewHolder
 * 描述: 数据绑定列表项的ViewHolder
 *
 */
class DataBindingViewHolder<VB : ViewDataBinding>(
    view: View,
    val bindingEnabled: Boolean
) : BaseViewHolder(view) {
    /**
     * Set only when bindingEnabled is true and a binding was found. Reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    init {
        if (bindingEnabled) {
            DataBindingUtil.getBinding<ViewDataBinding>(view)?.let {
                @Suppress("UNCHECKED_CAST")
                binding = it as VB
            }
        }
    }

    /** [binding] under the name some adapters read it by. */
    val dataBinding: VB
        get() = binding

    /** [binding] in the call form the reception sheet's adapter reads it in. */
    @JvmName("bindingOf")
    fun getBinding(): VB = binding
}
