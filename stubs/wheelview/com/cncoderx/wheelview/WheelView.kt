// Stand-in for the cncoderx WheelView (not served): a small working wheel that shows its entries
// around the current one, moves one entry per vertical drag step, and reports changes.
// Written from the app's calls (setEntries, setCyclic, currentIndex, currentItem,
// setOnWheelChangedListener, the TextPaint field callers reach by reflection on the superclass).
package com.cncoderx.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Holds the paint the wheel draws its text with. */
abstract class AbsWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    protected val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = 16f * resources.displayMetrics.scaledDensity
    }
}

class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsWheelView(context, attrs, defStyleAttr) {
    private val entries = ArrayList<CharSequence>()
    private var cyclic = false
    private var listener: ((WheelView, Int, Int) -> Unit)? = null
    private var downY = 0f

    var currentIndex: Int = 0
        set(value) {
            val index = normalize(value)
            if (index == field) return
            val old = field
            field = index
            invalidate()
            listener?.invoke(this, old, index)
        }

    val currentItem: CharSequence?
        get() = entries.getOrNull(currentIndex)

    fun setEntries(items: Collection<CharSequence>) {
        entries.clear()
        entries.addAll(items)
        // A shorter list keeps the index inside it; the listener only hears of user moves.
        if (currentIndex >= entries.size) {
            setCurrentIndexSilently(0)
        }
        invalidate()
    }

    fun setEntries(vararg items: CharSequence) = setEntries(items.toList())

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
    }

    fun isCyclic() = cyclic

    fun getItemCount() = entries.size

    fun setOnWheelChangedListener(listener: (view: WheelView, oldIndex: Int, newIndex: Int) -> Unit) {
        this.listener = listener
    }

    private fun setCurrentIndexSilently(index: Int) {
        val saved = listener
        listener = null
        currentIndex = index
        listener = saved
    }

    private fun normalize(index: Int): Int {
        if (entries.isEmpty()) return 0
        return if (cyclic) {
            ((index % entries.size) + entries.size) % entries.size
        } else {
            index.coerceIn(0, entries.size - 1)
        }
    }

    private fun itemHeight() = textPaint.textSize * 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (entries.isEmpty()) return
        val centerY = height / 2f
        for (offset in -2..2) {
            val index = currentIndex + offset
            val text = if (cyclic) entries[normalize(index)] else entries.getOrNull(index) ?: continue
            textPaint.alpha = if (offset == 0) 255 else 120
            canvas.drawText(text, 0, text.length, width / 2f, centerY + offset * itemHeight() + textPaint.textSize / 3, textPaint)
        }
        textPaint.alpha = 255
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                val steps = ((downY - event.y) / itemHeight()).toInt()
                if (steps != 0) {
                    currentIndex += steps
                    downY = event.y
                }
            }
        }
        return true
    }
}
