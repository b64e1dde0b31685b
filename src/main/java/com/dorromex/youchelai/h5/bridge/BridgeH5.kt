/*
 * Bridge between the web page and native code: the page sends JSON messages to postMessage, and
 * native code answers through emit. Each message names a "method" and carries "args". The bridge
 * hands it on the UI thread to the first native method with that name, from the list the H5
 * service supplies at construction. That list is built with an H5Context holding this bridge, so
 * native methods can call emit back. release drops every reference; after that, emit does nothing
 * and no message finds a handler.
 */
package com.dorromex.youchelai.h5.bridge

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.Logger
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.base.H5View
import com.dorromex.youchelai.h5.provider.IH5Service
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.smtt.sdk.WebView
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * 客户端和H5交互的桥梁
 */
class BridgeH5(
    private var webView: com.tencent.smtt.sdk.WebView?,
    private var activity: FragmentActivity?,
    private var fragment: Fragment?,
    private var bridgeListener: H5View?
) {
    /**
     * Searched in order, so with duplicate names only the first registered method is ever invoked.
     */
    private val nativeMethods = arrayListOf<BaseNativeMethod>()

    init {
        initNativeMethods()
    }

    /**
     * Parsing runs on the calling thread, outside the try block, so malformed JSON or a missing
     * "method" throws here instead of being logged.
     */
    @JavascriptInterface
    fun postMessage(str: String) {
        Logger.d(str)
        val param = JSONObject(str)
        val method = param.getString("method")
        // The handlers touch views (loading, toasts, navigation), so dispatch is moved to the UI
        // thread, and handler exceptions, including a missing "args", are only logged.
        AppUtil.runOnUiThread {
            try {
                invokeNativeMethod(method, param)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    /**
     * 调用Native的方法
     *
     * @param method String
     * @param param JSONObject
     */
    private fun invokeNativeMethod(method: String, param: JSONObject) {
        for (item in nativeMethods) {
            if (item.getMethodName() == method) {
                item.onInvoke(param.getJSONObject("args"))
                return
            }
        }
        // An unknown method name is only logged; the page gets no reply.
        Logger.i("H5调用了Native未支持的方法")
    }

    /**
     * 初始化支持的Native方法
     */
    private fun initNativeMethods() {
        // The !! operators make construction throw when webView, activity or bridgeListener is
        // null; fragment may be null.
        val context = H5Context(webView!!, activity!!, fragment, bridgeListener!!, this)
        ServiceLocator.getService(IH5Service::class.java)?.let {
            // Without an H5 service the list stays empty and every page call is logged as
            // unsupported.
            nativeMethods.addAll(it.getH5Tabs(context))
        }
    }

    /**
     * 服务端调用js的方法
     *
     * @param method String 方法名
     * @param json String Json字符串
     */
    fun emit(method: String, json: String) {
        Logger.d("mehtod: $method")
        Logger.d(json)
        // The method is quoted as a JS string, but json goes in as-is, so callers must pass valid
        // JSON text; emit("refreshData", "{}") runs window.bridge.emit("refreshData", {}).
        webView?.loadUrl("javascript:window.bridge.emit(${toJsStringLiteral(method)}, $json)")
    }

    private fun toJsStringLiteral(value: String): String {
        return JSONObject.quote(value).replace("%", "\\u0025")
    }

    /**
     * 通知H5显示
     */
    fun notifyBackShow() {
        emit("backShow", "{}")
    }

    /**
     * 发送初始化参数到H5程序中
     *
     * @param json 需要发送的参数
     */
    fun sendInitData(json: String) {
        emit("nativeInitData", json)
    }

    /**
     * 初始化H5
     *
     * @param h5Entrance H5Entrance
     * @param appCode AppCodeEnum
     */
    fun sendInitH5(h5Entrance: H5Entrance, appCode: AppCodeEnum?) {
        val data = JSONObject()
        data.put("token", AuthorityTool.getToken())
        data.put("platform", "android")
        data.put("UUID", AuthorityTool.getClientId())
        data.put("appVersion", AppUtil.getAppVersionName())
        data.put("fromPage", h5Entrance.value)
        // org.json drops a key when its value is null, so a null appCode leaves out appId.
        data.put("appId", appCode?.code)
        data.put("statusBarHeight", BarUtils.getStatusBarHeight())
        data.put("screenWidth", ScreenUtils.getScreenWidth())
        data.put("screenHeight", ScreenUtils.getScreenHeight())
        val permissions = JSONArray()
        // Without a token the page gets an empty permissions array, isAdmin false and sid 0; with
        // a token but no user, isAdmin and sid are left out.
        if (AuthorityTool.getToken().isNotEmpty()) {
            UserManager.getUser()?.permissions?.forEach {
                permissions.put(it.code)
            }
        }
        data.put("permissions", permissions)
        data.put("isAdmin", if (AuthorityTool.getToken().isEmpty()) false else UserManager.getUser()?.isManager)
        data.put("sid", if (AuthorityTool.getToken().isEmpty()) 0 else UserManager.getUser()?.shopInfo?.sid)
        emit("nativeInitH5", data.toString())
    }

    /**
     * 释放资源
     */
    fun release() {
        webView = null
        activity = null
        fragment = null
        bridgeListener = null
        // Handlers are cleared as well, so later postMessage calls log as unsupported and later
        // emits are skipped because webView is null.
        nativeMethods.clear()
    }

    /**
     * 响应ActivityResult
     *
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every handler receives every result, so each must check requestCode itself.
        nativeMethods.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun notifyRefresh() {
        emit("refreshData", "{}")
    }

    fun notifyWebViewOn(data: String) {
        // The string is sent as the value of a "data" field, e.g. "x" becomes {"data":"x"}.
        val result = JSONObject().put("data", data)
        emit("webViewOn", result.toString())
    }

    fun updatePermissions(userEntity: UserEntity) {
        val data = JSONObject()
        // Same permissions and isAdmin fields as sendInitH5, but taken from the given user without
        // checking the token.
        data.put("permissions", JSONArray(userEntity.permissions.map { it.code }))
        data.put("isAdmin", userEntity.isManager)

        emit("updatePermissions", data.toString())
    }
}
