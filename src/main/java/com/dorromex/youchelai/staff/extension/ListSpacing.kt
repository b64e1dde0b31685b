// The staff pages' list spacing (the settings tab, the copy-service picker): lib's item offsets.
package com.dorromex.youchelai.staff.extension

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** Spaces this list's rows: [headerDecor] sets the first row's offsets, [normalDecor] every other row's. */
fun RecyclerView.decorateSimpleDivider(headerDecor: Rect.() -> Unit = {}, normalDecor: Rect.() -> Unit = {}) =
    addItemOffsets(firstItem = { it.headerDecor() }, otherItems = { it.normalDecor() })

/** Spaces every row of this list: [top] sets each row's offsets. */
fun RecyclerView.medium(top: (Rect) -> Unit) = addItemOffsets(item = top)
