// Stand-in for DslTabLayout's DslTabLayoutConfig (not served): the tab text colours the layout
// applies to its tabs (selected and not), and whether it colours the tab text at all.
package com.angcyo.tablayout

import android.graphics.Color

class DslTabLayoutConfig(private val onChanged: () -> Unit = {}) {
    var tabEnableTextColor: Boolean = true
        set(value) { field = value; onChanged() }
    var tabSelectColor: Int = Color.WHITE
        set(value) { field = value; onChanged() }
    var tabDeselectColor: Int = Color.GRAY
        set(value) { field = value; onChanged() }
}
