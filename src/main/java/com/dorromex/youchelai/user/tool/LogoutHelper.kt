package com.dorromex.youchelai.user.tool

import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.api.CommonApi
import com.dorromex.youchelai.common.provider.IToLoginService
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.CacheTool

/** 退出登录: tells the server, forgets the token and the user, and leaves for the login screen. */
object LogoutHelper {
    fun logout() {
        CommonApi.logout()
            .onFinish {
                // The user is logged out here whatever the server answered.
                AuthorityTool.logout()
                CacheTool.clearUserCache()
                val open = ActivityStack.activities.toList()
                ServiceLocator.getService(IToLoginService::class.java)?.navigateToLogin()?.navigateCurrent()
                open.forEach { it.finish() }
            }
            .execute()
    }
}
