/*
 * Picks each row's layout by the item's itemType from the table filled by addItemType, which must
 * be called for every type before rows are created. The 0 passed to the parent is never inflated,
 * because view creation is overridden here.
 */
package com.dorromex.lib.databinding.recyclerview

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 类名: LibBaseDataBindingMultiItemAdapter
 * 描述: RecyclerView数据适配器，多种列表样式
 *
 */
abstract class LibBaseDataBindingMultiItemAdapter<T : MultiItemEntity> :
    LibBaseDataBindingAdapter<T, ViewDataBinding>(0) {
    val mLayouts: SparseIntArray by lazy { SparseIntArray() }

    fun addItemType(type: Int, layoutResId: Int) {
        mLayouts.put(type, layoutResId)
    }

    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder<ViewDataBinding> {
        val layoutId = mLayouts[viewType]
        // SparseIntArray returns 0 for an unregistered type, so a missing addItemType call fails
        // here.
        if (layoutId == 0) {
            throw IllegalArgumentException("ViewType: $viewType found layoutResId，please use addItemType() first!")
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(mLayoutInflater, layoutId, parent, false)
        val view = binding.root
        return DataBindingViewHolder(view, true)
    }
}
