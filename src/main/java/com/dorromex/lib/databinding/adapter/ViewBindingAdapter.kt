package com.dorromex.lib.databinding.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.dorromex.lib.extension.onClick

/**
 * 类名: ViewBindingAdapter
 * 描述: 视图的数据绑定
 *
 */
object ViewBindingAdapter {
    /**
     * 视图的单击事件
     */
    @BindingAdapter(value = ["onSingleClick"])
    @JvmStatic
    fun setOnSingleClick(view: View, listener: View.OnClickListener) {
        // The listener always receives the bound view itself, whatever onClick passes to its
        // own block.
        view.onClick {
            listener.onClick(view)
        }
    }

    /**
     * 控件启用
     */
    @BindingAdapter(value = ["viewEnabled"])
    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /**
     * 控件不可见
     */
    @BindingAdapter(value = ["goneIf"])
    @JvmStatic
    fun setGoneIf(view: View, gone: Boolean) {
        // Passing false sets the view to VISIBLE, not just "not gone".
        view.isGone = gone
    }

    /**
     * 控件不可见
     */
    @BindingAdapter(value = ["invisibleIf"])
    @JvmStatic
    fun setInvisibleIf(view: View, invisible: Boolean) {
        view.isInvisible = invisible
    }

    /**
     * 控件可见
     */
    @BindingAdapter(value = ["visibleOrGone"])
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.isVisible = visible
    }

    /**
     * 控件可见
     */
    @BindingAdapter(value = ["visibleOrInvisible"])
    @JvmStatic
    fun setVisibleOrInvisible(view: View, visible: Boolean) {
        // The value is inverted so true shows the view and false hides it while keeping its layout
        // space.
        view.isInvisible = !visible
    }

    /**
     * 设置控件高度
     */
    @BindingAdapter("layout_height")
    @JvmStatic
    fun setLayoutHeight(view: View, height: Int) {
        // The bound value goes through SizeUtils.dp2px before use. The view must already have
        // layout params, and reassigning them triggers a new layout.
        view.layoutParams = view.layoutParams.apply {
            this.height = SizeUtils.dp2px(height.toFloat())
        }
    }

    /**
     * 设置当前状态
     */
    @BindingAdapter(value = ["selectedState"])
    @JvmStatic
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
