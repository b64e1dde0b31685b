package com.dorromex.youchelai.common.extension

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.StringParser

/**
 * A request with the app's common and login headers whose answer is read as text.
 */
fun HttpRequest<*>.asStringRequest(): RequestInfo<String> {
    HttpTool.addRequestHeaders(this, true)
    return RequestInfo(this, StringParser())
}
