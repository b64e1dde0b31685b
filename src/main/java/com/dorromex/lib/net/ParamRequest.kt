/*
 * Passes the headers and the parameters as text (nulls dropped) to the injected sender; no request
 * body is built.
 */
package com.dorromex.lib.net

import androidx.collection.ArrayMap
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 参数放在查询串中的请求（GET、DELETE）
 */
class ParamRequest(
  private val sender: (headers: ArrayMap<String, String>, params: ArrayMap<String, String>) -> Observable<Response<ResponseBody>>
) : HttpRequest<ParamRequest>() {
  override fun call(): Observable<Response<ResponseBody>> = sender(headers, textParams())
}
