/*
 * Drives a RecyclerView whose rows are inflated from one layout through data binding and runs each
 * row's pending bindings on bind. When the data set is an ObservableArrayList, it turns that
 * list's change events into item notifications shifted by the header count. setNewData moves the
 * single shared callback from the old list to the new one.
 */
package com.dorromex.lib.databinding.recyclerview

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter

/**
 * 类名: LibBaseDataBindingAdapter
 * 描述: RecyclerView数据适配器基类，数据绑定
 *
 */
abstract class LibBaseDataBindingAdapter<T, VB : ViewDataBinding>(private val layoutResId: Int) :
    LibBaseAdapter<T, DataBindingViewHolder<VB>>(0) {
    private val mViewModelMap: ArrayMap<Any, Any> by lazy { ArrayMap() }
    /**
     * Lazy single instance, so setNewData removes the same object it added earlier.
     */
    private val mListChangedCallback: ListChangedCallback<T> by lazy { ListChangedCallback(this) }
    private var mObservedList: ObservableArrayList<T>? = null

    class ListChangedCallback<T>(private val adapter: LibBaseDataBindingAdapter<T, *>) :
        ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>?) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            // Positions are offset by headerLayoutCount: with one header, a change at list index 2
            // notifies adapter position 3.
            adapter.notifyItemRangeChanged(adapter.headerLayoutCount + positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeInserted(adapter.headerLayoutCount + positionStart, itemCount)
        }

        override fun onItemRangeMoved(
            sender: ObservableList<T>,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            adapter.notifyItemMoved(
                adapter.headerLayoutCount + fromPosition, adapter.headerLayoutCount + toPosition
            )
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeRemoved(adapter.headerLayoutCount + positionStart, itemCount)
        }
    }

    override fun createBaseViewHolder(view: View): DataBindingViewHolder<VB> {
        // Holders made here are flagged without binding, so onBindViewHolder never touches their
        // binding field.
        return DataBindingViewHolder(view, false)
    }

    override fun onBindViewHolder(
        holder: DataBindingViewHolder<VB>,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder.bindingEnabled) {
            // Applies the values set during binding now rather than on the next frame, so the row
            // is measured with its data.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<VB> {
        // Inflating through DataBindingUtil attaches the binding to the root view, where the
        // holder's init finds it; attachToParent is false because RecyclerView adds the view
        // itself.
        val binding = DataBindingUtil.inflate<VB>(mLayoutInflater, layoutResId, parent, false)
        val view = binding.root
        return DataBindingViewHolder(view, true)
    }

    override fun setNewData(list: List<T>?) {
        super.setNewData(list)
        // Detach from the previous list first so its later changes stop notifying this adapter;
        // passing the same list again still leaves only one registration.
        mObservedList?.removeOnListChangedCallback(mListChangedCallback)
        mObservedList = null
        if (list is ObservableArrayList<T>) {
            list.addOnListChangedCallback(mListChangedCallback)
            mObservedList = list
        }
    }
}
