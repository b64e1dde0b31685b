package com.dorromex.youchelai.task.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * The customer profile page a task's detail opens to send a customer special benefits: [source]
 * (2 from a task), the customer's name, phone and member level, and the task. No module of the
 * app provides it yet, so the detail's action does nothing until one is registered.
 */
interface CustomerProfileService : IServiceProvider {
    fun buildProfile(source: Int, name: String, phone: String, memberLevel: Int, taskId: Int): RouteNavigation?
}
