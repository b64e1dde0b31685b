/*
 * Decides where the splash screen goes next. If a branch store is already set, it finishes at
 * once; otherwise it sends a deferred action through nextActionEvent. When run, that action
 * refreshes the token by login if both a user and a token exist. It then sends loginEvent when no
 * token remains, or homeEvent otherwise.
 */
package com.dorromex.youchelai.launch.splash

import com.dorromex.youchelai.launch.tool.AccountManager
import com.dorromex.lib.util.Logger
import com.dorromex.lib.extension.shortToast
import com.dorromex.youchelai.common.api.CommonApi
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.tool.UserManager

class SplashViewModel : BaseViewModel() {
    val loginEvent = EventChannelFactory.create<Unit>()
    val homeEvent = EventChannelFactory.create<Unit>()
    val nextActionEvent = EventChannelFactory.create<() -> Unit>()

    fun determineNextAction() {
        if (AccountManager.getBranchStore() != null) {
            finish()
            return
        }
        // The user and token checks run only when an observer invokes the sent lambda, not at send
        // time.
        nextActionEvent.send {
            if (UserManager.getUser() == null) {
                navigateByToken()
            } else {
                if (AuthorityTool.getToken().isEmpty()) {
                    navigateByToken()
                } else {
                    updateToken()
                }
            }
        }
    }

    private fun navigateByToken(errorMsg: String? = null) {
        if (AuthorityTool.getToken().isEmpty()) {
            errorMsg?.shortToast()
            loginEvent.send(Unit)
        } else {
            homeEvent.send(Unit)
        }
    }

    private fun updateToken() {
        CommonApi.login().onSuccess {
            AuthorityTool.setToken(it.token)
            navigateByToken()
        }.onFailed { code, message ->
            if (code > 0) {
                Logger.e("更新token失败")
                AuthorityTool.logout()
                CacheTool.clearUserCache()
            }
            navigateByToken(message)
        }.execute().let { addDisposable(it) }
    }

    companion object
}
