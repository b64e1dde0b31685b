package com.dorromex.youchelai.home.route

import com.dorromex.lib.route.RouteNavigation

/**
 * The pages the activity form of the arrivals list (`camera/CameraActivity`) opens. The tree holds
 * neither page (no class, route or caller of a camera search or camera advert page), so both are
 * null: the calls open nothing.
 */
object RouteProvider {
    /** 车辆搜索 of the arrivals (the header and the title's search icon) */
    fun toCameraSearch(): RouteNavigation? = null

    /** 摄像头广告 (the list answered code 1401) */
    fun toCameraAdvert(): RouteNavigation? = null
}
