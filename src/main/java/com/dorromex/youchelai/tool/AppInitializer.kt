package com.dorromex.youchelai.tool

import android.app.Application
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.RouteTables
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool

/**
 * The app's base services: the cache, the router with its route tables, the network.
 */
object AppInitializer {
    fun init(application: Application) {
        CacheTool.initCache(application)
        RouteTables.register()
        ServiceLocator.init(application, BuildFlavor.isDebug())
        HttpTool.initNetwork()
    }
}
