package com.dorromex.youchelai.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.tool.GroupListener

/**
 * Group headers of a vertical list: the first row of each group gets [groupHeight] of room above
 * it for its group's header, and the header of the group at the top of the list stays pinned
 * there until the next group's header pushes it up. Header views come from the [GroupListener];
 * with the cache on, each group's view is made once (clear it when the data changes). A tap on a
 * header shown on screen goes to the group click listener with the position of the row the header
 * belongs to and its group's name.
 */
class StickyDecoration private constructor(
    private val listener: GroupListener,
    private val groupBackground: Int,
    private val groupHeight: Int,
    private val cacheEnabled: Boolean,
    private val onGroupClick: ((position: Int, groupName: String) -> Unit)?
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = groupBackground }
    private val headerCache = HashMap<String, View>()

    /** The headers drawn last, with the row position and group name each belongs to. */
    private val drawnHeaders = ArrayList<Triple<Rect, Int, String>>()
    private var touchParent: RecyclerView? = null
    private var downHeader: Triple<Rect, Int, String>? = null

    private val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val hit = drawnHeaders.lastOrNull { it.first.contains(e.x.toInt(), e.y.toInt()) }
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> downHeader = hit
                MotionEvent.ACTION_UP -> {
                    val tapped = hit != null && sameHeader(hit, downHeader)
                    downHeader = null
                    if (tapped) {
                        onGroupClick?.invoke(hit!!.second, hit.third)
                        return true
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_MOVE -> if (!sameHeader(hit, downHeader)) downHeader = null
            }
            return false
        }
    }

    fun clearCache() {
        headerCache.clear()
    }

    private fun sameHeader(a: Triple<Rect, Int, String>?, b: Triple<Rect, Int, String>?): Boolean =
        a != null && b != null && a.second == b.second && a.third == b.third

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
        if (onGroupClick != null && touchParent !== parent) {
            touchParent?.removeOnItemTouchListener(touchListener)
            parent.addOnItemTouchListener(touchListener)
            touchParent = parent
        }
        drawnHeaders.clear()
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
            drawnHeaders.add(Triple(Rect(left, top, right, bottom), position, name))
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
        private var onGroupClick: ((position: Int, groupName: String) -> Unit)? = null

        fun setGroupBackground(color: Int) = apply { groupBackground = color }

        fun setGroupHeight(height: Int) = apply { groupHeight = height }

        fun setCacheEnable(enable: Boolean) = apply { cacheEnabled = enable }

        fun setOnGroupClickListener(listener: (position: Int, groupName: String) -> Unit) = apply { onGroupClick = listener }

        fun build() = StickyDecoration(listener, groupBackground, groupHeight, cacheEnabled, onGroupClick)

        /** [setGroupBackground] under the name the franchise projects tab calls it by. */
        fun setColor(color: Int) = setGroupBackground(color)

        /** [setGroupHeight] under the name the franchise projects tab calls it by. */
        fun setHeight(height: Int) = setGroupHeight(height)

        companion object {
            fun init(listener: GroupListener) = Builder(listener)

            /** [init] under the name the franchise projects tab calls it by. */
            fun create(listener: GroupListener) = init(listener)
        }
    }
}
