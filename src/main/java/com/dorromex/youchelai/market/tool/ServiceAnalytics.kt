package com.dorromex.youchelai.market.tool

import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.billing.provider.IBillingService

/**
 * The "添加项目" button of an enabled market service: projects are added on the billing module's
 * service management page (the same page the published list's "去发布" opens).
 */
class ServiceAnalytics private constructor() {
    /** Opens the service management page to add a project to the service [c3Name]. */
    @Suppress("UNUSED_PARAMETER")
    fun trackAddProject(c3Name: String) {
        val activity = ActivityStack.currentActivity() ?: return
        ServiceLocator.getService(IBillingService::class.java)
            ?.toServiceItems(2, true)
            ?.navigateActivity(activity)
    }

    companion object {
        private val instance = ServiceAnalytics()

        fun get() = instance
    }
}
