/*
 * Application subclass whose initModules hook sets up the app's libraries in a fixed order.
 * setFlavor runs before the isDebug check that turns on logging. Then come the share and payment
 * IDs, statistics, file preview and crash reporting. After these it sends a refresh notification,
 * starts the Baidu map SDK and finally sets up WebView.
 */
package com.dorromex.youchelai

import android.util.Log
import com.dorromex.lib.application.LibApplication
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.dorromex.lib.util.Logger
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.tool.AppInitializer
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.youchelai.tool.CrashInitializer
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.tool.StatisticsInitializer
import com.dorromex.youchelai.tool.WebViewInitializer
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.social.SocialUtil
import com.dorromex.youchelai.common.event.RefreshEventService

class Application : LibApplication() {
    override fun initModules() {
        AppInitializer.init(this)
        BuildFlavor.setFlavor("release")
        SocialUtil.wxAppId = "YOUR_WECHAT_APP_ID"
        SocialUtil.alipayAppId = "YOUR_OPEN_APP_ID"
        Logger.init()

        if (BuildFlavor.isDebug()) {
            Logger.enableLogging()
        }

        StatisticsInitializer.init()
        FilePreviewer.init(this)
        CrashInitializer.init(this)
        // The refresh notification is sent only when the privacy agreement is not left pending,
        // and it is skipped if no RefreshEventService is found.
        if (!UserManager.isPrivacyNotAgreed()) {
            ServiceLocator.getService(RefreshEventService::class.java)?.also {
                it.notifyRefresh()
            }
        }

        initBaiduMap()

        WebViewInitializer.init(this)
    }

    fun initBaiduMap() {
        try {
            // The privacy consent flag is passed before initialize. Any Throwable from the SDK is
            // logged, so startup goes on to the WebView setup.
            SDKInitializer.setAgreePrivacy(this, !UserManager.isPrivacyNotAgreed())
            SDKInitializer.initialize(this)
            SDKInitializer.setCoordType(CoordType.GCJ02)
        } catch (t: Throwable) {
            Log.e("Application", "Baidu map SDK initialization failed", t)
        }
    }
}
