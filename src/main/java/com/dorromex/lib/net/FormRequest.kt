/*
 * Builds a URL-encoded form body from the text parameters and passes it, with the headers, to the
 * injected sender; parameters with null values are dropped.
 */
package com.dorromex.lib.net

import androidx.collection.ArrayMap
import io.reactivex.rxjava3.core.Observable
import okhttp3.FormBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 参数以表单发送的请求
 */
class FormRequest(
  private val sender: (headers: ArrayMap<String, String>, body: FormBody) -> Observable<Response<ResponseBody>>
) : HttpRequest<FormRequest>() {
  override fun call(): Observable<Response<ResponseBody>> {
    val body = FormBody.Builder().apply {
      textParams().forEach { (key, value) -> add(key, value) }
    }.build()
    return sender(headers, body)
  }
}
