package com.dorromex.lib.extension

import android.os.SystemClock
import android.view.View

/**
 * Gives each of [views] the same click [block], with [onClick]'s guard against repeated taps: a
 * view's taps closer than [interval] ms to the last one passed on are dropped (0 passes every
 * tap). Called from a page; the block gets the view tapped.
 */
fun Any.onClick(vararg views: View, interval: Long = SINGLE_CLICK_INTERVAL, block: (View) -> Unit) {
    views.forEach { view ->
        if (interval == SINGLE_CLICK_INTERVAL) {
            view.onClick(block)
        } else {
            var last = 0L
            view.setOnClickListener {
                val now = SystemClock.uptimeMillis()
                if (interval <= 0L || last == 0L || now - last >= interval) {
                    last = now
                    block(it)
                }
            }
        }
    }
}
