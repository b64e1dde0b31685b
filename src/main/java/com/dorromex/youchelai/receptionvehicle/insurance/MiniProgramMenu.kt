package com.dorromex.youchelai.receptionvehicle.insurance

import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.h5.base.BaseH5Activity

/**
 * The "more" button of a mini-program web page: opens the menu of the page's app through the
 * app menu router (common's AppointmentRouter). A page of no app, or no router registered, opens nothing.
 */
fun ActivityNavigator.openMiniProgram(page: BaseH5Activity<*, *>) {
    val app = page.getAppCode() ?: return
    ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(page, app)
}
