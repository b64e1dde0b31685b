package com.dorromex.youchelai.receptionvehicle

import com.dorromex.lib.util.ResourcesUtil

/**
 * The reception pages' colours, read from the module's colour resources.
 */
object ReceptionVehicleColors {
    /** 页面背景 */
    val BACKGROUND: Int get() = ResourcesUtil.getColor(R.color.reception_vehicle_background)
}
