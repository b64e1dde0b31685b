package com.dorromex.youchelai.attendance.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

interface IAttendanceService : IServiceProvider {
    /**
     * The default tab 0 is forwarded as the entrance "default_tab_index" extra.
     */
    fun toAttendance(tab: Int = 0): RouteNavigation

    fun getActivityName(): String

}
