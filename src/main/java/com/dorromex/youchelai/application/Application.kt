/*
 * Sets up the app's libraries at process start, in an order the calls depend on. Cache and build
 * flavor come first, so the debug and release checks that follow read the value just set. Route
 * tables, service locator and router come next, then the web engine, which starts only once
 * privacy terms are accepted. Social ids, logging, networking, crash reporting, image loading,
 * further initializers and the map SDK follow, with the crash-report channel read from the
 * packaged channel info.
 */
package com.dorromex.youchelai.application

import com.dorromex.youchelai.application.tool.ChannelUtil
import com.dorromex.lib.application.LibApplication
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.social.SocialUtil
import com.dorromex.lib.util.Logger
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.youchelai.tool.AppInitializer
import com.dorromex.youchelai.common.tool.BuildStamp
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ImageViewTool
import com.dorromex.youchelai.h5.provider.IH5Service
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.tencent.bugly.crashreport.CrashReport
import com.therouter.TheRouter
import com.dorromex.youchelai.common.tool.UserManager

class Application : LibApplication() {

    override fun initModules() {
        // The build type is set before every BuildFlavor.isDebug or isRelease check below.
        BuildStamp.setBuildTime(1712656949716L)
        CacheTool.initCache(this)
        BuildFlavor.setFlavor("release")
        // The route tables are registered before the router starts (no dex scan: see RouteTables).
        RouteTables.register()
        ServiceLocator.init(this, BuildFlavor.isDebug())
        // TheRouter (RouteNavigation's navigator) is started by the content provider of its AAR
        // manifest, which this app's manifest does not merge.
        TheRouter.init(this)
        // The web engine starts only after the privacy terms are accepted, and the ?. call skips
        // it when no IH5Service is registered.
        if (!UserManager.isPrivacyNotAgreed()) {
            ServiceLocator.getService(IH5Service::class.java)?.initX5Sdk()
        }
        SocialUtil.wxAppId = "YOUR_WECHAT_APP_ID"
        SocialUtil.alipayAppId = "YOUR_ALIPAY_APP_ID"
        Logger.init()
        if (BuildFlavor.isRelease()) {
            Logger.setReleaseMode()
        }
        HttpTool.initNetwork()
        // Debug builds get no crash reporting; other non-release builds pass true as Bugly's debug
        // flag, and release builds pass false.
        if (!BuildFlavor.isDebug()) {
            initCrashReport(channelName, !BuildFlavor.isRelease())
        }
        ImageViewTool.init(this)
        AppInitializer.init(this)
        initBaiduMap()
    }

    private val channelName: String
        get() {
            // Falls back to "sampleapp" when ChannelUtil finds no channel info.
            val info = ChannelUtil.getChannelInfo(this) ?: return "sampleapp"
            return info.channel
        }

    private fun initCrashReport(channel: String, isDebug: Boolean) {
        CrashReport.UserStrategy(this).apply {
            appChannel = channel
        }.run {
            CrashReport.initCrashReport(this@Application, "YOUR_BUGLY_APP_ID", isDebug, this)
        }
    }

    private fun initBaiduMap() {
        // An exception from the map SDK is swallowed so startup continues; the consent state is
        // passed before initialize, and GCJ02 coordinates are set last.
        runCatching {
            SDKInitializer.setAgreePrivacy(this, !UserManager.isPrivacyNotAgreed())
            SDKInitializer.initialize(this)
            SDKInitializer.setCoordType(CoordType.GCJ02)
        }
    }
}
