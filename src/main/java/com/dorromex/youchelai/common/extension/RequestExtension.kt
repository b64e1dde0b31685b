package com.dorromex.youchelai.common.extension

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.StringParser

/**
 * A request with the app's common and login headers whose answer is read as text.
 */
fun HttpRequest<*>.asStringRequest(): RequestInfo<String> {
    HttpTool.addRequestHeaders(this, true)
    return RequestInfo(this, StringParser())
}

/**
 * Puts every field of [entity] as a parameter under its JSON name (as Gson writes it), so a JSON
 * request sends the entity as its body; nested objects and lists stay objects and lists.
 */
fun <R : HttpRequest<R>> R.addFields(entity: Any): R {
    JsonUtil.gson.toJsonTree(entity).asJsonObject.entrySet().forEach { (key, value) -> addParam(key, value) }
    return this
}
