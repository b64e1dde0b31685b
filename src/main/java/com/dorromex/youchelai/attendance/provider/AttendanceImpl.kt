package com.dorromex.youchelai.attendance.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.attendance.route.AttendanceRoute

/**
 * The router resolves IAttendanceService at this path. Both methods only delegate to
 * AttendanceRoute.
 */
@Route(path = "/attendance/service")
class AttendanceImpl : IAttendanceService {
    override fun getActivityName(): String {
        return AttendanceRoute.getActivityName()
    }

    override fun toAttendance(tab: Int): RouteNavigation {
        return AttendanceRoute.entranceRoute(tab)
    }
}
