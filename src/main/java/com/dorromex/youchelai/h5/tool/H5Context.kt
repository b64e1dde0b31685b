package com.dorromex.youchelai.h5.tool

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.h5.base.H5View
import com.dorromex.youchelai.h5.bridge.BridgeH5
import com.tencent.smtt.sdk.WebView

/**
 * What a JS bridge method works with: the page's web view, the screen that shows it (activity,
 * and the fragment or dialog when the page sits in one) and the bridge that answers the page.
 */
class H5Context(
    val webView: WebView,
    val activity: FragmentActivity?,
    val fragment: Fragment?,
    val listener: H5View,
    val bridge: BridgeH5?
) {
    /**
     * The screen as a BaseView: the fragment or dialog holding the page, else its activity.
     */
    val view: BaseView
        get() = (fragment as? BaseView) ?: (activity as BaseView)

    /**
     * Opens a route from the fragment when there is one, so that its results come back to the page.
     */
    fun navigate(navigation: RouteNavigation) {
        val fragment = fragment
        if (fragment != null) {
            navigation.navigateFragment(fragment)
        } else {
            activity?.let { navigation.navigateActivity(it) }
        }
    }

    /**
     * Opens a route for a result; the result reaches the bridge methods through
     * [BridgeH5.onActivityResult] (the screen forwards onActivityResult to its bridge).
     */
    fun navigateForResult(navigation: RouteNavigation, requestCode: Int) {
        val fragment = fragment
        if (fragment != null) {
            navigation.navigateFragmentForResult(fragment, requestCode)
        } else {
            activity?.let { navigation.navigateActivityForResult(it, requestCode) }
        }
    }
}
