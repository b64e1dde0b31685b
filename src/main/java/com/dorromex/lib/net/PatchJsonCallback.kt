package com.dorromex.lib.net

import body.FormBody
import io.reactivex.rxjava3.core.v_2
import okhttp3.ResponseBody
import retrofit2.Response
import v.a_2

/**
 * Takes a FormBody and sends it by PATCH, the same call PatchFormCallback makes.
 */
class PatchJsonCallback(private val url: String) :
  (a_2<String, String>, FormBody) -> v_2<Response<ResponseBody>> {
  override fun invoke(
    headers: a_2<String, String>,
    body: FormBody
  ): v_2<Response<ResponseBody>> {
    return HttpUtil.httpConfig.service().patch(url, headers, body)
  }
}
