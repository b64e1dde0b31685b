package com.dorromex.lib.extension

import android.os.SystemClock
import android.view.View

/**
 * Shortest time in milliseconds between two clicks of one view that both reach the block.
 */
const val SINGLE_CLICK_INTERVAL = 500L

/**
 * 防重复点击：同一个 View 在 [SINGLE_CLICK_INTERVAL] 毫秒内的再次点击被忽略，block 收到的是这个 View
 */
fun View.onClick(block: (View) -> Unit) {
  setOnClickListener(SingleClickListener(SingleClickCallback(block, this)))
}

/**
 * Passes a click on only when at least [interval] ms have passed since the last click passed on.
 */
private class SingleClickListener(
  private val callback: (View) -> Unit,
  private val interval: Long = SINGLE_CLICK_INTERVAL
) : View.OnClickListener {
  private var lastClickTime: Long? = null

  override fun onClick(v: View) {
    val now = SystemClock.uptimeMillis()
    val last = lastClickTime
    if (last == null || now - last >= interval) {
      lastClickTime = now
      callback.invoke(v)
    }
  }
}
