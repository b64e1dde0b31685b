/*
 * Keeps the session token and a per-install client id in memory, loading both from UserManager
 * when the object is first used, and coordinates token refresh. Callers queue work through
 * waitForToken, and the first caller starts a login request. When it answers, every queued
 * callback runs on success or is dropped on failure.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.lib.util.ToastUtil
import android.os.Looper
import com.dorromex.lib.util.Logger
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.api.CommonApi
import com.blankj.utilcode.util.DeviceUtils
import java.util.UUID
import com.dorromex.youchelai.common.tool.UserManager

object AuthorityTool {
    private val pendingCallbacks = arrayListOf<() -> Unit>()
    private var refreshing = false
    private var clientId: String = ""
    private var token: String = ""

    init {
        with(UserManager) {
            token = getToken()
            clientId = getClientId()
            if (clientId.isEmpty()) {
                createClientId()
            }
        }
    }

    private fun createClientId() {
        // Combines the Android ID with a random UUID and saves the result through UserManager, so
        // later launches read it back in init instead of generating a new one.
        clientId = "${DeviceUtils.getAndroidID()}-${UUID.randomUUID()}"
        UserManager.saveClientId(clientId)
    }

    private fun requestToken() {
        val request = CommonApi.login()
            .onSuccess {
                Logger.info("刷新token成功：${it.token}")
                setToken(it.token)
                // Callbacks run in the order they were queued, after the new token is stored, so
                // they can read it through getToken; refreshing is cleared only after they have
                // run.
                pendingCallbacks.let { callbackList ->
                    callbackList.forEach { action -> action.invoke() }
                    callbackList.clear()
                    refreshing = false
                }
            }
            .onFailed { c, _ ->
                Logger.info("刷新token失败")
                ToastUtil.showResource(R.string.common_account_abnormal)
                // Queued callbacks are discarded without running, so callers learn of the failure
                // only through the toast.
                pendingCallbacks.clear()
                refreshing = false
            }
        // The request runs off the main thread and answers on it.
        request.execute()
    }

    fun logout() {
        setToken("")
        UserManager.saveUser(null)
    }

    fun getToken() = token

    fun getClientId() = clientId

    /**
     * Synchronized so that adding to the list and testing and setting refreshing happen together;
     * concurrent callers during one refresh only queue their callbacks and do not start a second
     * request.
     */
    @Synchronized
    fun waitForToken(successBlock: () -> Unit) {
        //把后续操作放到 list 中等待
        pendingCallbacks.add(successBlock)
        Logger.info("waitRequestCallbackList size is ${pendingCallbacks.size}.")
        //根据 flag 来判断是否已经又其他请求在进行请求 tokne
        if (refreshing) {
            return
        }
        //标识位修改为正在刷新 token
        refreshing = true
        requestToken()
    }

    /**
     * Updates both the in-memory copy returned by getToken and the value stored through
     * UserManager; logout uses this to clear the token before clearing the saved user.
     */
    fun setToken(token: String) {
        this.token = token
        UserManager.saveToken(token)
    }
}
