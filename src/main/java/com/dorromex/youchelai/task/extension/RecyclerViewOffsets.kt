package com.dorromex.youchelai.task.extension

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** The same offsets around every item ([addItemOffsets]' item form). */
fun RecyclerView.addOffset(onOffset: (Rect) -> Unit) = addItemOffsets(item = onOffset)
