package com.dorromex.youchelai.hardware.extension

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/**
 * Spaces a vertical list of cards: [itemOffsets] is the left and right margin of every card,
 * [firstOffsets] sets the offsets of the first card and [lastOffsets] those of every card after
 * it (the gap above each following card).
 */
fun RecyclerView.setLinearItemSpacing(
    itemOffsets: () -> Int,
    firstOffsets: (Rect) -> Unit,
    lastOffsets: (Rect) -> Unit,
) = addItemOffsets(
    item = { it.left = itemOffsets(); it.right = itemOffsets() },
    firstItem = firstOffsets,
    otherItems = lastOffsets,
)
