package com.dorromex.youchelai.common.tool

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.IToLoginService

/** What screens share when the session they need is gone. */
object CommonTool {
    /**
     * A screen that needs the logged-in user found none cached: the token is dropped and the
     * login screen opens.
     */
    fun handleUserMissing() {
        AuthorityTool.logout()
        CacheTool.clearUserCache()
        ServiceLocator.getService(IToLoginService::class.java)?.navigateToLogin()?.navigateCurrent()
    }
}
