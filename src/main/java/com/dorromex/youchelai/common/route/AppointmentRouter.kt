package com.dorromex.youchelai.common.route

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum

/**
 * The "more" button of an app's capsule (MiniProgramRightMenu): opens the menu of [AppCodeEnum]'s
 * app over the page. Found through ServiceLocator; with no provider registered the button does
 * nothing.
 */
interface AppointmentRouter : IServiceProvider {
    fun navigate(baseView: BaseView, app: AppCodeEnum)

    /** The list page of [app]'s capsule menu (the inventory menu's second-to-last entry); none by default. */
    fun getListRoute(app: AppCodeEnum): RouteNavigation? = null

    /** The creation page of [app]'s capsule menu (the inventory menu's last entry); none by default. */
    fun getCreateRoute(app: AppCodeEnum): RouteNavigation? = null
}
