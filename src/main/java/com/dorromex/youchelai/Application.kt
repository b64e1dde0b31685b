package com.dorromex.youchelai

import com.dorromex.lib.application.LibApplication
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.dorromex.lib.util.Logger
import g6.UserManager
import p6.AppInitializer
import p6.BuildFlavor
import p6.CrashInitializer
import com.dorromex.lib.util.FilePreviewer
import p6.StatisticsInitializer
import p6.WebViewInitializer
import com.dorromex.lib.route.ServiceLocator
import v2.EventFactory
import y8.RefreshEventService

class Application : LibApplication() {
    override fun initModules() {
        AppInitializer.init(this)
        BuildFlavor.setFlavor("release")
        EventFactory.setWechatAppId("YOUR_WECHAT_APP_ID")
        EventFactory.setOpenAppId("YOUR_OPEN_APP_ID")
        Logger.init()

        if (BuildFlavor.isDebug()) {
            Logger.enableLogging()
        }

        StatisticsInitializer.init()
        FilePreviewer.init(this)
        CrashInitializer.init(this)
        // The refresh is skipped while UserManager.isPrivacyNotAgreed() is true. If no
        // RefreshEventService is registered, nothing runs.
        if (!UserManager.isPrivacyNotAgreed()) {
            ServiceLocator.getService(RefreshEventService::class.java)?.also {
                it.refresh()
            }
        }

        initBaiduMap()

        WebViewInitializer.init(this)
    }

    fun initBaiduMap() {
        try {
            // The map SDK gets the same consent value as the check above, and it is set before
            // initialize() is called.
            SDKInitializer.setAgreePrivacy(this, !UserManager.isPrivacyNotAgreed())
            SDKInitializer.initialize(this)
            SDKInitializer.setCoordType(CoordType.GCJ02)
        } catch (t: Throwable) {
        }
    }
}
