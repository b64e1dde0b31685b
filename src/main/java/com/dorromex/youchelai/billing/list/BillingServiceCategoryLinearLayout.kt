/*
 * A LinearLayout that takes over a touch gesture from its children once the finger moves
 * vertically beyond the system touch slop. It records the raw Y on the initial down, then
 * intercepts on the first move far enough from that point, so child views stop receiving that
 * gesture.
 */
package com.dorromex.youchelai.billing.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

class BillingServiceCategoryLinearLayout: LinearLayout {

    var lastTouchY = 0

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the down point, not from the previous move,
                // because lastTouchY is only set on ACTION_DOWN; with a slop of 16 px, a down at
                // y=300 and a move to y=317 gives 17, which intercepts.
                if (abs(ev.rawY - lastTouchY)  > touchSlop) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
