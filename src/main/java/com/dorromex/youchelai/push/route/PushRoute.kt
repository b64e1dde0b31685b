package com.dorromex.youchelai.push.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.PushConfigEntity

/**
 * Routes to the push module's screens. The paths are those of the push route group; the config
 * goes under "config", the key ConfigInfoActivity reads.
 */
object PushRoute {

    fun toPushList(): RouteNavigation = RouteNavigation("/push/configList")

    fun toPushConfig(config: PushConfigEntity): RouteNavigation =
        RouteNavigation("/push/configInfo").putParcelable("config", config)
}
