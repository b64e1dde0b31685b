/*
 * Serializes all the parameters as one JSON object and passes it, with the headers, to the
 * injected sender.
 */
package com.dorromex.lib.net

import androidx.collection.ArrayMap
import com.dorromex.lib.util.JsonUtil
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 参数组成 JSON 对象作为请求体的请求
 */
class JsonRequest(
  private val sender: (headers: ArrayMap<String, String>, body: RequestBody) -> Observable<Response<ResponseBody>>
) : HttpRequest<JsonRequest>() {
  override fun call(): Observable<Response<ResponseBody>> {
    // Gson writes the copied map as a JSON object whose values keep their own types, so numbers
    // and booleans are not quoted.
    val json = JsonUtil.gson.toJson(LinkedHashMap(params))
    return sender(headers, json.toRequestBody(JSON_TYPE))
  }

  companion object {
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
  }
}
