package com.dorromex.youchelai.tool

import android.app.Application
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.tencent.bugly.crashreport.CrashReport

/**
 * Crash reporting (Bugly): off in debug builds; other non-release builds report with the debug
 * flag set.
 */
object CrashInitializer {
    fun init(application: Application) {
        if (!BuildFlavor.isDebug()) {
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", !BuildFlavor.isRelease())
        }
    }
}
