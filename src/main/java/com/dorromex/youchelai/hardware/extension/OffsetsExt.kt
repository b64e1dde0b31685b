package com.dorromex.youchelai.hardware.extension

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** Offsets of a vertical list: [firstItemOffset] for the first item, [itemOffset] for each one after it. */
fun RecyclerView.setupOffsets(firstItemOffset: (Rect) -> Unit, itemOffset: (Rect) -> Unit) =
    addItemOffsets(firstItem = firstItemOffset, otherItems = itemOffset)

/** The same offsets ([itemOffset]) around every item. */
fun RecyclerView.setDecorations(itemOffset: (Rect) -> Unit) = addItemOffsets(item = itemOffset)
