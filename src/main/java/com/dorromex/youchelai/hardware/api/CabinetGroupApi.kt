package com.dorromex.youchelai.hardware.api

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.route.HardwareRouter

/** The cabinet group pages the group picker opens. */
object CabinetGroupApi {
    /** Adding a cabinet group (an entity with id 0) or editing [group]. */
    fun addGroup(group: CabinetGroupEntity): RouteNavigation = HardwareRouter.cabinetEditRoute(group)
}
