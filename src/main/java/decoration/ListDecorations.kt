// Item spacing for a settings list, under the name the staff settings tab imports it by.
package decoration

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets

/** Spaces this list's rows: [headerDecor] sets the first row's offsets, [normalDecor] every other row's. */
fun RecyclerView.decorateSimpleDivider(headerDecor: Rect.() -> Unit = {}, normalDecor: Rect.() -> Unit = {}) =
    addItemOffsets(firstItem = { it.headerDecor() }, otherItems = { it.normalDecor() })
