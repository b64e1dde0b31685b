// Stand-in for DslTabLayout (not served): a horizontal row whose children are the tabs; tapping a
// child selects it (isSelected) and tells the index-change observer.
// Written from the app's calls (observeIndexChange, currentItemIndex, setCurrentItem, tabDefaultIndex,
// the tabs' LayoutParams).
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var observer: ((fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit)? = null

    var currentItemIndex: Int = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(child), true, true) }
        if (currentItemIndex < 0) {
            select(0)
        }
    }

    fun observeIndexChange(action: (fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit) {
        observer = action
    }

    /** Selecting the tab already selected changes nothing and tells no one, as in the library. */
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index == currentItemIndex) return
        if (index in 0 until childCount &&
            tabLayoutConfig?.onSelectItemView?.invoke(getChildAt(index), index, true, fromUser) == true
        ) return
        val from = currentItemIndex
        select(index)
        if (notify) {
            observer?.invoke(from, index, from == index, fromUser)
        }
    }

    /** Changes the tabs' settings (colours, the check before a tab is selected). */
    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig?.config()
    }

    /** The layout parameters of a tab (the library's own carry gravity and weight besides the size). */
    class LayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height)

    private fun select(index: Int) {
        currentItemIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        applyTextColors()
    }

    /** The tab selected when the row is first shown (set before the pages: it selects that tab). */
    var tabDefaultIndex: Int = 0
        set(value) {
            field = value
            if (value in 0 until childCount) select(value)
        }

    /** Whether the tabs share the row's width equally (each tab weighs the same). */
    var itemAutoEquWidth: Boolean = false
        set(value) {
            field = value
            for (i in 0 until childCount) applyWidth(getChildAt(i))
        }

    /** Whether an indicator is drawn under the selected tab (the stand-in draws none). */
    var drawIndicator: Boolean = true

    /** The tabs' colours: the selected and other tabs' text colours, when [DslTabLayoutConfig.tabEnableTextColor]. */
    val tabLayoutConfig: DslTabLayoutConfig? = DslTabLayoutConfig { applyTextColors() }

    override fun addView(child: View, index: Int, params: android.view.ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        applyWidth(child)
        applyTextColors()
    }

    private fun applyWidth(child: View) {
        if (itemAutoEquWidth) {
            (child.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.width = 0
                it.weight = 1f
                child.layoutParams = it
            }
        }
    }

    private fun applyTextColors() {
        val config = tabLayoutConfig ?: return
        if (!config.tabEnableTextColor) return
        for (i in 0 until childCount) {
            (getChildAt(i) as? android.widget.TextView)?.setTextColor(
                if (i == currentItemIndex) config.tabSelectColor else config.tabDeselectColor
            )
        }
    }
}
