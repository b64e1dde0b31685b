// Stand-in for DslTabLayout (not served): a horizontal row whose children are the tabs; tapping a
// child selects it (isSelected) and tells the index-change observer.
// Written from the app's calls (observeIndexChange, currentItemIndex, setCurrentItem).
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

    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        val from = currentItemIndex
        select(index)
        if (notify) {
            observer?.invoke(from, index, from == index, fromUser)
        }
    }

    /** A tab's size in the row. */
    class LayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height)

    private fun select(index: Int) {
        currentItemIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
    }
}
