/*
 * An abstract BaseQuickAdapter base. Subclasses bind rows in convert and can handle partial
 * refreshes in convertPayload. Its listener setters wrap the library's listener interfaces in
 * Kotlin lambdas that receive the data item and its position, and several alias methods forward to
 * the same two setters. Its own item-click handler is attached in onCreateViewHolder, and only to
 * data rows created while an item-click listener is set and itemClickEnabled is true.
 */
package com.dorromex.lib.widget.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dorromex.lib.extension.onClick
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 绑定Adapter的基类
 *
 */
abstract class LibBaseAdapter<T, K : BaseViewHolder>
/**
 * 初始化
 */
constructor(@LayoutRes layoutResId: Int) : BaseQuickAdapter<T, K>(layoutResId, null) {

    /**
     * Only onCreateViewHolder reads this flag. setOnItemClickUnbound and setOnItemClickBound
     * switch it.
     */
    private var itemClickEnabled: Boolean = true

    /**
     * Binds nothing by default, so a subclass that does not override convert shows the layout
     * unchanged.
     */
    override fun convert(helper: K, item: T) {

    }

    /**
     * 带payloads的局部刷新，默认不处理
     */
    open fun convertPayload(helper: K, item: T, payloads: List<Any>) {

    }

    /**
     * Empty payloads mean a full bind through super. Otherwise the item is found from the holder's
     * layoutPosition minus the headers, not from the position argument. Example: with 1 header,
     * layoutPosition 3 reads mData[2].
     */
    override fun onBindViewHolder(holder: K, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val index = holder.layoutPosition - headerLayoutCount
            // Positions outside the data, such as header or footer rows, fall back to the full
            // bind instead of convertPayload.
            if (index !in mData.indices) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            val item = mData[index]
            convertPayload(holder, item, payloads)
        }
    }

    companion object {
        /**
         * Calls a two-argument setOnItemClick(View, Int) overload that this class does not
         * declare, passing the header-adjusted position.
         */
        private fun performItemClick(adapter: LibBaseAdapter<*, *>, holder: BaseViewHolder, view: View) {
            adapter.setOnItemClick(holder.itemView, holder.layoutPosition - adapter.headerLayoutCount)
        }

        @JvmStatic
        private fun <T> invokeChildClick(
            listener: (View, T, Int) -> Unit,
            adapter: LibBaseAdapter<T, *>,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            // Indexes data directly with the given position, so that position must already be a
            // data index.
            listener.invoke(view, adapter.data[position], position)
        }

        /**
         * Same body as dispatchItemClick. It is used only by setOnItemClickUnbound.
         */
        @JvmStatic
        private fun <T> dispatchPlainItemClick(
            listener: (T, Int) -> Unit,
            adapter: LibBaseAdapter<T, *>,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View?,
            position: Int,
        ) {
            listener.invoke(adapter.data[position], position)
        }

        @JvmStatic
        private fun <T> dispatchItemClick(
            listener: (T, Int) -> Unit,
            adapter: LibBaseAdapter<T, *>,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View?,
            position: Int,
        ) {
            listener.invoke(adapter.data[position], position)
        }
    }

    /**
     * 开放点击方法
     */
    fun setOnItemChildClick(listener: (View, T, Int) -> Unit) {
        // Stores the wrapper as the child-click listener, and
        // BaseViewHolder.dispatchItemChildClick calls it with clickPosition.
        setOnItemChildClickListener { adapter, view, position ->
            invokeChildClick(listener, this, adapter, view, position)
        }
    }

    /**
     * 条目单击：[listener] 收到该条数据及其位置
     */
    fun setOnItemClick(listener: (T, Int) -> Unit) {
        // Replaces the stored item-click listener with a wrapper that looks up the clicked item.
        setOnItemClickListener { adapter, view, position ->
            dispatchItemClick(listener, this, adapter, view, position)
        }
    }

    /** [setOnItemClick] under the name several screens call it by. */
    fun onItemClick(listener: (T, Int) -> Unit) = setOnItemClick(listener)

    /** [setOnItemClick] under the listener-setter name some pages call it by (the item and its position). */
    fun setOnItemClickedListener(listener: (T, Int) -> Unit) = setOnItemClick(listener)

    /** [setOnItemChildClick] under the name several screens call it by. */
    fun onItemChildClick(listener: (View, T, Int) -> Unit) = setOnItemChildClick(listener)

    /** [setOnItemChildClick] under the name the reception sheet calls it by. */
    fun setOnViewClickListener(listener: (View, T, Int) -> Unit) = setOnItemChildClick(listener)

    /**
     * 定义一种类似于建造者模式的方法，目的是可以替代[setOnItemClick]，适用于对item某个控件进行单独操作，导致listener失效成员
     */
    fun setOnItemClickUnbound(listener: (T, Int) -> Unit) {
        // The flag is cleared first, so holders created from now on get no click handler from
        // onCreateViewHolder, although the listener is still stored.
        itemClickEnabled = false
        setOnItemClickListener { adapter, view, position ->
            dispatchPlainItemClick(listener, this, adapter, view, position)
        }
    }

    /**
     * 定义一种类似于建造者模式的方法，目的是重新绑定本身的单击事件，适用于对item某个控件进行单独操作，导致listener失效成员
     */
    fun setOnItemClickBound(listener: (T, Int) -> Unit) {
        // Turns wiring back on, but only for holders created after this call.
        itemClickEnabled = true
        setOnItemClickListener { adapter, view, position ->
            dispatchItemClick(listener, this, adapter, view, position)
        }
    }


    /**
     * This override and the three below only call super and leave behavior unchanged.
     */
    override fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        super.setOnItemChildClickListener(listener)
    }

    override fun setOnItemChildLongClickListener(listener: OnItemChildLongClickListener?) {
        super.setOnItemChildLongClickListener(listener)
    }

    override fun setOnItemClickListener(listener: OnItemClickListener?) {
        super.setOnItemClickListener(listener)
    }

    override fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        super.setOnItemLongClickListener(listener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        // Throws ClassCastException if super creates a holder that is not this module's
        // BaseViewHolder.
        val helper = super.onCreateViewHolder(parent, viewType) as BaseViewHolder
        when (viewType) {
            // Empty, header, loading and footer rows are returned without any click handler.
            EMPTY_VIEW, HEADER_VIEW, LOADING_VIEW, FOOTER_VIEW ->
                return helper as K
            else -> if (onItemClickListener != null && itemClickEnabled) {
                // The handler is attached once, when the holder is created, so later listener
                // changes do not add or remove it on this holder.
                helper.itemView.onClick {
                    performItemClick(this, helper, it)
                }
            }
        }
        return helper as K
    }

    /** [setOnItemClick], under the listener-setter name some pages call it by. */
    fun setOnViewItemClickListener(listener: (T, Int) -> Unit) = setOnItemClick(listener)

    /** [setOnItemChildClick], under the listener-setter name some pages call it by. */
    fun setOnViewItemChildClickListener(listener: (View, T, Int) -> Unit) = setOnItemChildClick(listener)
}
