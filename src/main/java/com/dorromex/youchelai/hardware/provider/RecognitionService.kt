package com.dorromex.youchelai.hardware.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * 识别车辆 settings, provided by the module that owns vehicle recognition; [allDayPush] is the
 * shop's all-day push switch (1 on). No module of the app registers it yet, so the camera
 * configuration's 识别车辆 row opens nothing.
 */
interface RecognitionService : IServiceProvider {
    fun toRecognitionVehicle(allDayPush: Int): RouteNavigation?
}
