package com.dorromex.youchelai.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.tool.GroupListener

/**
 * Group headers of a vertical list: the first row of each group gets [groupHeight] of room above
 * it for its group's header, and the header of the group at the top of the list stays pinned
 * there until the next group's header pushes it up. Header views come from the [GroupListener];
 * with the cache on, each group's view is made once (clear it when the data changes).
 */
class StickyDecoration private constructor(
    private val listener: GroupListener,
    private val groupBackground: Int,
    private val groupHeight: Int,
    private val cacheEnabled: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = groupBackground }
    private val headerCache = HashMap<String, View>()

    fun clearCache() {
        headerCache.clear()
    }

    private fun isFirstInGroup(position: Int): Boolean {
        val name = listener.getGroupName(position) ?: return false
        return position == 0 || listener.getGroupName(position - 1) != name
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val name = listener.getGroupName(position) ?: continue
            // The top row always shows its group's header; further down only a group's first row.
            if (index != 0 && !isFirstInGroup(position)) continue
            var bottom = maxOf(groupHeight, child.top)
            if (index == 0) {
                // The pinned header moves up with the last row of its group.
                val nextName = listener.getGroupName(position + 1)
                if (nextName != null && nextName != name && child.bottom < bottom) {
                    bottom = child.bottom
                }
            }
            val top = bottom - groupHeight
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            headerView(name, position, right - left)?.let { header ->
                c.save()
                c.translate(left.toFloat(), top.toFloat())
                header.draw(c)
                c.restore()
            }
        }
    }

    private fun headerView(name: String, position: Int, width: Int): View? {
        val cached = if (cacheEnabled) headerCache[name] else null
        val view = cached ?: listener.getGroupView(position) ?: return null
        if (cached == null) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, width, groupHeight)
            if (cacheEnabled) headerCache[name] = view
        }
        return view
    }

    class Builder private constructor(private val listener: GroupListener) {
        private var groupBackground = 0
        private var groupHeight = 0
        private var cacheEnabled = true

        fun setGroupBackground(color: Int) = apply { groupBackground = color }

        fun setGroupHeight(height: Int) = apply { groupHeight = height }

        fun setCacheEnable(enable: Boolean) = apply { cacheEnabled = enable }

        fun build() = StickyDecoration(listener, groupBackground, groupHeight, cacheEnabled)

        companion object {
            fun init(listener: GroupListener) = Builder(listener)
        }
    }
}
