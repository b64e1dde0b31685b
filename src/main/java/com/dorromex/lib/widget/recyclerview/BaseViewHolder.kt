/*
 * A view holder built on the BaseQuickAdapter holder. It keeps a typed reference to its
 * LibBaseAdapter and sends child-view clicks to that adapter's child-click listener with a
 * position that skips headers. It also adds chained setters for backgrounds and color resources.
 * setAdapter must run before any child click or clickPosition read, because both use the lateinit
 * mAdapter.
 */
package com.dorromex.lib.widget.recyclerview

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.ResourcesUtil
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 绑定ViewHolder的基类
 */
@Suppress("UNCHECKED_CAST")
open class BaseViewHolder(view: View) : com.chad.library.adapter.base.BaseViewHolder(view) {
    /**
     * Reading this before setAdapter throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: LibBaseAdapter<*, *>

    override fun setAdapter(adapter: BaseQuickAdapter<*, *>): com.chad.library.adapter.base.BaseViewHolder {
        // Throws ClassCastException if the adapter is not a LibBaseAdapter.
        this.mAdapter = adapter as LibBaseAdapter<*, *>
        return super.setAdapter(adapter)
    }

    /**
     * Each id is recorded in childClickViewIds. If the view exists, it is made clickable and given
     * a click handler. A missing view is skipped, but its id is still recorded.
     */
    fun addChildClickViewIds(@IdRes vararg viewIds: Int): com.chad.library.adapter.base.BaseViewHolder {
        viewIds.forEach {
            childClickViewIds.add(it)
            val view = getView<View?>(it)
            view?.run {
                if (!isClickable) isClickable = true
                view.onClick {
                    dispatchItemChildClick(this@BaseViewHolder, it)
                }
            }
        }
        return this
    }

    companion object {
        /**
         * 当item中的某个子控件被点击时，调度处理
         */
        @JvmStatic
        private fun dispatchItemChildClick(holder: BaseViewHolder, view: View) {
            val adapter = holder.mAdapter
            // If no child-click listener is set, the click does nothing.
            adapter.onItemChildClickListener?.onItemChildClick(adapter, view, holder.clickPosition)
        }
    }

    /**
     * 设置view的背景
     */
    fun setViewBackground(@IdRes viewId: Int, drawable: Drawable?): com.chad.library.adapter.base.BaseViewHolder {
        getView<View>(viewId).background = drawable
        return this
    }

    /**
     * 根据资源设置文字颜色
     */
    fun setTextColorRes(@IdRes viewId: Int, @ColorRes colorId: Int): com.chad.library.adapter.base.BaseViewHolder {
        setTextColor(viewId, ResourcesUtil.getColor(colorId))
        return this
    }

    /**
     * 获取实际点击的位置，
     */
    val clickPosition: Int
        get() {
            // Subtracts the header count from layoutPosition, and clicks that fall inside the
            // headers map to 0. Example: with 2 headers, layoutPosition 5 gives 3 and
            // layoutPosition 1 gives 0.
            val position = this.layoutPosition
            return if (position >= mAdapter.headerLayoutCount) {
                position - mAdapter.headerLayoutCount
            } else {
                0
            }
        }

    /** [addChildClickViewIds], short form. */
    fun addChildClick(@IdRes vararg viewIds: Int): com.chad.library.adapter.base.BaseViewHolder =
        addChildClickViewIds(*viewIds)
}
