package com.dorromex.lib.net

import androidx.collection.ArrayMap
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 请求构建基类：收集请求头与参数，由子类决定参数如何发送（查询串、表单、JSON 或二进制）
 *
 * @param R 子类自身，链式调用返回它
 */
@Suppress("UNCHECKED_CAST")
abstract class HttpRequest<R : HttpRequest<R>> {
  val headers = ArrayMap<String, String>()

  /**
   * Parameters in the order they were added. Values are kept as given so a JSON body keeps their
   * types; query and form requests send them as text.
   */
  val params = ArrayMap<String, Any?>()

  fun addHeader(key: String, value: String): R {
    headers[key] = value
    return this as R
  }

  fun addParam(key: String, value: Any?): R {
    params[key] = value
    return this as R
  }

  fun connectTimeout(millis: Long): R = addHeader(HEADER_CONNECT_TIMEOUT, millis.toString())

  fun readTimeout(millis: Long): R = addHeader(HEADER_READ_TIMEOUT, millis.toString())

  fun writeTimeout(millis: Long): R = addHeader(HEADER_WRITE_TIMEOUT, millis.toString())

  fun build(): R = this as R

  /**
   * Parameters as text, leaving out null values.
   */
  protected fun textParams(): ArrayMap<String, String> {
    val map = ArrayMap<String, String>()
    params.forEach { (key, value) ->
      if (value != null) map[key] = value.toString()
    }
    return map
  }

  /**
   * Sends the request; each call sends it again.
   */
  abstract fun call(): Observable<Response<ResponseBody>>

  companion object {
    internal const val HEADER_CONNECT_TIMEOUT = "X-Lib-Connect-Timeout"
    internal const val HEADER_READ_TIMEOUT = "X-Lib-Read-Timeout"
    internal const val HEADER_WRITE_TIMEOUT = "X-Lib-Write-Timeout"
  }
}
