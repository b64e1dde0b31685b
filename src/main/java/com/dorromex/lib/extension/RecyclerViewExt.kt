package com.dorromex.lib.extension

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spaces the items of this list. Each block sets the offsets (in pixels) around the items it
 * is for: [item] every item; [notLastItems] every item but the last; [otherItems] every item but
 * the first; [firstItem] the first; [lastItem] the last. They apply in that order, so a block for
 * fewer items overrides one for more (a first-item top replaces the every-item top).
 */
fun RecyclerView.addItemOffsets(
    firstItem: ((Rect) -> Unit)? = null,
    otherItems: ((Rect) -> Unit)? = null,
    lastItem: ((Rect) -> Unit)? = null,
    notLastItems: ((Rect) -> Unit)? = null,
    item: ((Rect) -> Unit)? = null
) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val last = state.itemCount - 1
            item?.invoke(outRect)
            if (position < last) notLastItems?.invoke(outRect)
            if (position > 0) otherItems?.invoke(outRect)
            if (position == 0) firstItem?.invoke(outRect)
            if (position == last) lastItem?.invoke(outRect)
        }
    })
}

/** The same gap right of and below every item (a grid), from dimension resources. */
fun RecyclerView.addItemOffsets(@DimenRes horizontalSpacing: Int, @DimenRes verticalSpacing: Int) {
    val right = if (horizontalSpacing == 0) 0 else resources.getDimensionPixelSize(horizontalSpacing)
    val bottom = if (verticalSpacing == 0) 0 else resources.getDimensionPixelSize(verticalSpacing)
    addItemOffsets(item = {
        it.right = right
        it.bottom = bottom
    })
}

/**
 * Spaces the columns of a grid: [firstColumn] sets the offsets of items in the first column,
 * [otherColumns] those of the items in the other columns. A list that is not a grid has one
 * column.
 */
fun RecyclerView.addColumnOffsets(firstColumn: ((Rect) -> Unit)? = null, otherColumns: ((Rect) -> Unit)? = null) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = when (val manager = parent.layoutManager) {
                is GridLayoutManager -> manager.spanSizeLookup.getSpanIndex(position, manager.spanCount)
                is StaggeredGridLayoutManager -> (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
                else -> 0
            }
            if (column == 0) firstColumn?.invoke(outRect) else otherColumns?.invoke(outRect)
        }
    })
}
