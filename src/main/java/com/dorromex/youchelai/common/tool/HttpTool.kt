/*
 * Sets up the shared HttpUtil client and the headers that requests carry. initNetwork builds a
 * NetConfig with the base URL and timeouts, installs it, and then registers a global response
 * listener. addRequestHeaders is called per request and adds the client id and token only when
 * asked, plus a keep-alive header on every request. The listener handles business codes: returning
 * true marks a response as handled, and any other code returns false.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.lib.net.NetConfig
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.api.CommonApi
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import com.dorromex.lib.net.HttpRequest
import com.dorromex.youchelai.common.constant.BuildFlavor

object HttpTool {
    fun addRequestHeaders(request: HttpRequest<*>, withAuthHeader: Boolean) {
        if (withAuthHeader) {
            putAuthHeaders(request)
        }
        request.addHeader("Connection", "keep-alive")
    }

    private fun putAuthHeaders(request: HttpRequest<*>) {
        request.addHeader("uuid", AuthorityTool.getClientId())
        request.addHeader("token", AuthorityTool.getToken())
    }

    private fun initGlobalErrorListener() {
        HttpUtil.setOnResponseListener { observable, code, message ->
            when (code) {
                // 等待 token 后重新补上鉴权头并重试请求
                1303 -> {
                    // For 1303 the request is not failed; it is retried once waitForToken calls
                    // back.
                    AuthorityTool.waitForToken {
                        // Adding the headers again makes the retry carry the token obtained while
                        // waiting.
                        putAuthHeaders(observable.request)
                        observable.retry()
                    }
                    return@setOnResponseListener true
                }

                // 这些错误码直接提示错误信息
                1304,
                1305,
                1306,
                1307,
                1308,
                1310 -> {
                    ToastUtil.show(message)
                    return@setOnResponseListener true
                }
            }
            // Codes not listed above, including success codes, return false and are left unhandled
            // here.
            false
        }
    }

    fun initNetwork() {
        val config = NetConfig.Builder()
            .setBaseUrl(CommonApi.API_URL)
            .setConnectTimeout(5 * 1000L)
            .setReadTimeout(30 * 1000L)
            .setWriteTimeout(30 * 1000L)
            .apply {
                // Chucker capture and body-level logging are added only when isDevDebug is true.
                if (BuildFlavor.isDevDebug) {
                    addInterceptor(
                        ChuckerInterceptor.Builder(AppUtil.context)
                            .collector(ChuckerCollector(AppUtil.context))
                            .build()
                    )
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                }
            }
            .build()

        HttpUtil.init(config)

        initGlobalErrorListener()
    }
}
