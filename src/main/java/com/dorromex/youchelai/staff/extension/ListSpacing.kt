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

/**
 * Spaces this list's rows (the commission settings' level and proportion lists): [top] sets the
 * first row's offsets, [other] every other row's, [bottom] every row's (before the other two).
 */
fun RecyclerView.setSpacingDecoration(top: (Rect) -> Unit = {}, other: (Rect) -> Unit = {}, bottom: (Rect) -> Unit = {}) =
    addItemOffsets(firstItem = top, otherItems = other, item = bottom)
