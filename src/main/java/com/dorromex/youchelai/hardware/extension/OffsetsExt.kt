package com.dorromex.youchelai.hardware.extension

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** Offsets of a vertical list: [firstItemOffset] for the first item, [itemOffset] for each one after it. */
fun RecyclerView.setupOffsets(firstItemOffset: (Rect) -> Unit, itemOffset: (Rect) -> Unit) =
    addItemOffsets(firstItem = firstItemOffset, otherItems = itemOffset)

/** The same offsets ([itemOffset]) around every item. */
fun RecyclerView.setDecorations(itemOffset: (Rect) -> Unit) = addItemOffsets(item = itemOffset)

/** The offsets [itemOffsets] around every item of a list (a station's records, the abnormal list). */
fun RecyclerView.addDefaultItemDecoration(itemOffsets: (Rect) -> Unit) = addItemOffsets(item = itemOffsets)

/** The offsets [itemOffsets] around every row of a picker's list (the space under each row). */
fun RecyclerView.addBottomInsetDecoration(itemOffsets: (Rect) -> Unit) = addItemOffsets(item = itemOffsets)

/** The offsets [itemOffsets] around every item of a grid (the replays, the station names). */
fun RecyclerView.decorateBlank(itemOffsets: (Rect) -> Unit) = addItemOffsets(item = itemOffsets)
