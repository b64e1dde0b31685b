package com.dorromex.youchelai.tool

import android.app.Application
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.h5.provider.IH5Service

/**
 * Starts the X5 web view core, only once the user agreed to the privacy policy. Without an H5
 * service nothing starts.
 */
object WebViewInitializer {
    fun init(application: Application) {
        if (!UserManager.isPrivacyNotAgreed()) {
            ServiceLocator.getService(IH5Service::class.java)?.initX5Sdk()
        }
    }
}
