package com.dorromex.lib.route

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** Opening routes from pages, and closing pages. */
object ActivityNavigator {
    fun navigate(route: RouteNavigation, context: Context) = route.navigate(context)

    fun navigate(route: RouteNavigation, fragment: Fragment) = route.navigate(fragment)

    /** Opens [route] from the page on top (for callers without a page of their own, e.g. view models). */
    fun navigate(route: RouteNavigation) = route.navigateCurrent()

    /** Closes [activity] (as its back button does). */
    fun close(activity: Activity) {
        activity.finish()
    }
}
