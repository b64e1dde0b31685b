// Stand-in for DslTabLayout's DslTabLayoutConfig (not served): the tab text colours the layout
// applies to its tabs (selected and not), and whether it colours the tab text at all.
package com.angcyo.tablayout

import android.graphics.Color
import android.view.View

class DslTabLayoutConfig(private val onChanged: () -> Unit = {}) {
    var tabEnableTextColor: Boolean = true
        set(value) { field = value; onChanged() }
    var tabSelectColor: Int = Color.WHITE
        set(value) { field = value; onChanged() }
    var tabDeselectColor: Int = Color.GRAY
        set(value) { field = value; onChanged() }

    /**
     * Asked before a tab is selected (its view, index, true, whether the user tapped it): true
     * keeps the selection where it is.
     */
    var onSelectItemView: (itemView: View, index: Int, select: Boolean, fromUser: Boolean) -> Boolean =
        { _, _, _, _ -> false }
}
