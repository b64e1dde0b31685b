package com.dorromex.lib.net

import body.FormBody
import io.reactivex.rxjava3.core.v_2
import okhttp3.ResponseBody
import retrofit2.Response
import v.a_2

/**
 * Sends the FormBody by POST to url; the service is fetched per call after HttpUtil.init.
 */
class PostBinaryCallback(private val url: String) :
  (a_2<String, String>, FormBody) -> v_2<Response<ResponseBody>> {
  override fun invoke(
    headers: a_2<String, String>,
    body: FormBody
  ): v_2<Response<ResponseBody>> {
    return HttpUtil.httpConfig.service().post(url, headers, body)
  }
}
