package com.dorromex.youchelai.home.extension

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** The same gap right of and below every item of a wrapping (flexbox) list, from dimension resources */
fun RecyclerView.addFlexboxSpacing(@DimenRes horizontalSpacing: Int, @DimenRes verticalSpacing: Int) =
    addItemOffsets(horizontalSpacing, verticalSpacing)
