package com.dorromex.lib.extension

import android.view.View

/**
 * Shows the given views. Called from a page (any receiver); arguments that are not views (the
 * page itself, passed by some callers) and nulls are skipped.
 */
fun Any.showViews(vararg views: Any?) {
    views.forEach { (it as? View)?.visibility = View.VISIBLE }
}

/** Hides the given views (GONE: they take no space). Non-view arguments are skipped. */
fun Any.hideViews(vararg views: Any?) {
    views.forEach { (it as? View)?.visibility = View.GONE }
}

/** Shows [view] when it is hidden and hides it (GONE) when it is shown. */
fun Any.showOrHide(view: View) {
    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/** Lets the given views be used (tapped, typed into). Non-view arguments are skipped. */
fun Any.enable(vararg views: Any?) {
    views.forEach { (it as? View)?.isEnabled = true }
}

/** Stops the given views from being used. Non-view arguments are skipped. */
fun Any.disable(vararg views: Any?) {
    views.forEach { (it as? View)?.isEnabled = false }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Hidden but still taking its space. */
fun View.invisible() {
    visibility = View.INVISIBLE
}
