// Item spacing for a list, under the name the staff copy-service picker imports it by.
package ui

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** Spaces every row of this list: [top] sets each row's offsets. */
fun RecyclerView.medium(top: (Rect) -> Unit) = addItemOffsets(item = top)
