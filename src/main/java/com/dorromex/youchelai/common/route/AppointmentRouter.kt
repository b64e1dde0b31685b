package com.dorromex.youchelai.common.route

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.common.constant.AppCodeEnum

/**
 * The "more" button of an app's capsule (MiniProgramRightMenu): opens the menu of [AppCodeEnum]'s
 * app over the page. Found through ServiceLocator; with no provider registered the button does
 * nothing.
 */
interface AppointmentRouter : IServiceProvider {
    fun navigate(baseView: BaseView, app: AppCodeEnum)
}
