package com.dorromex.youchelai.pay.extension

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** The same offsets (pixels) around every item of the list, as the pay lists space their rows */
fun RecyclerView.addInsetDecoration(itemOffsets: (Rect) -> Unit) = addItemOffsets(item = itemOffsets)

fun RecyclerView.addHorizontalItemDecoration(itemOffsets: (Rect) -> Unit) = addItemOffsets(item = itemOffsets)
