package com.dorromex.youchelai.vehicle.extension

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/**
 * Spaces the items of a vehicle list: [itemOffsets] sets the offsets (pixels) of every item,
 * [firstItemOffset] those of the first item, [firstRowOffset] those of the items in the first row
 * of a grid (the first item of any other list). A later block overrides an earlier one.
 */
fun RecyclerView.setDecoration(
    itemOffsets: ((Rect) -> Unit)? = null,
    firstItemOffset: ((Rect) -> Unit)? = null,
    firstRowOffset: ((Rect) -> Unit)? = null
) {
    if (itemOffsets != null || firstItemOffset != null) {
        addItemOffsets(item = itemOffsets, firstItem = firstItemOffset)
    }
    if (firstRowOffset != null) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                val manager = parent.layoutManager
                val firstRow = if (manager is GridLayoutManager) {
                    manager.spanSizeLookup.getSpanGroupIndex(position, manager.spanCount) == 0
                } else {
                    position == 0
                }
                if (firstRow) firstRowOffset(outRect)
            }
        })
    }
}
