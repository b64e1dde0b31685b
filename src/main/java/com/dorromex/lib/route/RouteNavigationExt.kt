package com.dorromex.lib.route

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** Opens this route from [context] (an activity opens it in its task). */
fun RouteNavigation.navigate(context: Context) {
    if (context is Activity) navigateActivity(context) else navigateContext(context)
}

/** Opens this route from [context]; [callback] runs once the page is reached. */
fun RouteNavigation.navigate(context: Context, callback: () -> Unit) {
    if (context is Activity) navigateActivity(context, callback) else navigateContext(context, callback)
}

/** Opens this route from [fragment]; results of the page come back to the fragment. */
fun RouteNavigation.navigate(fragment: Fragment) {
    navigateFragment(fragment)
}

/** Opens this route from [activity], for a result delivered to it with [requestCode]. */
fun RouteNavigation.navigateForResult(activity: Activity, requestCode: Int) {
    navigateActivityForResult(activity, requestCode)
}

fun RouteNavigation.navigateForResult(fragment: Fragment, requestCode: Int) {
    navigateFragmentForResult(fragment, requestCode)
}

/** Opens this route from [fragment]; [callback] runs once the page is reached. */
fun RouteNavigation.navigateForResult(fragment: Fragment, callback: () -> Unit) {
    navigateFragment(fragment, callback)
}

/** [navigate] under the name of ARouter's postcard call, as the vehicle pages ask for it. */
fun RouteNavigation.navigation(context: Context) = navigate(context)

/** [navigate] from a page shown in [fragment], under the name of ARouter's postcard call. */
fun RouteNavigation.navigation(fragment: Fragment) = navigate(fragment)

/** Opens this route from [activity]; [callback] runs once the page is reached (the arrivals list's name). */
fun RouteNavigation.navigationThen(activity: Activity, callback: () -> Unit) = navigateActivity(activity, callback)

/** Opens this route from [activity]; [callback] runs once the page is reached. */
fun RouteNavigation.navigateWithCallback(activity: Activity, callback: () -> Unit) = navigateActivity(activity, callback)

/** Opens this route from [fragment] (the same as [navigate]). */
fun RouteNavigation.start(fragment: Fragment) = navigate(fragment)

/** Opens this route from [context] (the same as [navigate]). */
fun RouteNavigation.start(context: Context) = navigate(context)

/** [navigate] under the names the pay pages call it by */
fun RouteNavigation.open(context: Context) = navigate(context)

/** Opens this route from [fragment] (the same as [navigate]), under the name list pages call it by. */
fun RouteNavigation.navigateTo(fragment: Fragment) = navigate(fragment)

/** Opens this route from [context] (the same as [navigate]), under the name list pages call it by. */
fun RouteNavigation.navigateTo(context: Context) = navigate(context)

/** Opens this route from the page on top (a view model's call, which holds no page). */
fun RouteNavigation.start() = navigateCurrent()

/** [navigate] from a fragment, under the name some pages call it by. */
fun RouteNavigation.call(fragment: Fragment) = navigate(fragment)

/** [navigate] from a context, under the name some pages call it by. */
fun RouteNavigation.call(context: Context) = navigate(context)

/** [navigate] from a context (the page's own enter animation applies). */
fun RouteNavigation.navigateWithAnim(context: Context) = navigate(context)
/** Opens this route from the page on top (the same as [start]), under the name view models call it by. */
fun RouteNavigation.navigate() = navigateCurrent()

/** Opens this route from the page on top; [callback] runs once it has opened. */
fun RouteNavigation.navigateForResult(callback: () -> Unit) = navigateCurrent(callback)

/** [navigateForResult] under the name the recommendation page calls it by. */
fun RouteNavigation.onFinish(callback: () -> Unit) = navigateCurrent(callback)
