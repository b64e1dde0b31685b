/*
 * Sends one file as the raw request body, with the builder's headers, through the injected sender;
 * the added parameters are not sent at all.
 */
package com.dorromex.lib.net

import androidx.collection.ArrayMap
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

/**
 * 以文件内容作为原始请求体的请求，类型取自 Content-Type 请求头，没有时按文件名推断
 */
class BinaryRequest(
  private val sender: (headers: ArrayMap<String, String>, body: RequestBody) -> Observable<Response<ResponseBody>>
) : HttpRequest<BinaryRequest>() {
  private var file: File? = null

  fun setFile(file: File): BinaryRequest {
    this.file = file
    return this
  }

  override fun call(): Observable<Response<ResponseBody>> {
    val file = this.file
    // With no file set, an empty octet-stream body is sent instead of failing.
    val body = if (file == null) {
      ByteArray(0).toRequestBody(HttpUtil.getOctetStreamType())
    } else {
      // A Content-Type header that cannot be parsed falls back to the type guessed from the file
      // name, just as a missing header does.
      val type = headers["Content-Type"]?.toMediaTypeOrNull() ?: HttpUtil.getMediaType(file.name)
      file.asRequestBody(type)
    }
    return sender(headers, body)
  }
}
