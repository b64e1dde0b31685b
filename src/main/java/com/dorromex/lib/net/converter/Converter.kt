/*
 * RequestInfo calls this with the bound owner, or null, only after a successful HTTP status.
 */
package com.dorromex.lib.net.converter

import androidx.lifecycle.LifecycleOwner
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 将一次请求的响应转换为结果，在 io 线程执行
 */
interface Converter<T> {
  fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): T?
}
