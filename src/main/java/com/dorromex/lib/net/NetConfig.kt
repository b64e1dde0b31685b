/*
 * Holds network settings copied from a Builder and lazily builds one OkHttpClient and, from it,
 * one Retrofit HttpMethod service. Both are created on first use, from the values fixed at
 * build(); later changes to the builder do not reach an existing config. Per-request timeouts
 * travel as private headers set by HttpRequest, and RequestTimeoutInterceptor consumes them before
 * the request goes on.
 */
package com.dorromex.lib.net

import com.dorromex.lib.net.model.HttpMethod
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络配置：基础地址、超时、拦截器与日志级别，由它创建请求所用的 [HttpMethod] 服务
 */
class NetConfig private constructor(builder: Builder) {
  val baseUrl: String = builder.baseUrl
  val connectTimeout: Long = builder.connectTimeout
  val readTimeout: Long = builder.readTimeout
  val writeTimeout: Long = builder.writeTimeout
  /**
   * Copied so that interceptors added to the builder after build() do not change this config.
   */
  val interceptors: List<Interceptor> = ArrayList(builder.interceptors)
  val level: HttpLoggingInterceptor.Level = builder.level

  val client: OkHttpClient by lazy {
    OkHttpClient.Builder()
      .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
      .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
      .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
      // Applies the timeouts a single request asked for (see HttpRequest.connectTimeout).
      .addInterceptor(RequestTimeoutInterceptor())
      .apply {
        // Custom interceptors run after the timeout interceptor, so they no longer see the timeout
        // headers. Logging is added last and sees the request as they left it; at Level.NONE no
        // logging interceptor is added.
        interceptors.forEach { addInterceptor(it) }
        if (level != HttpLoggingInterceptor.Level.NONE) {
          addInterceptor(HttpLoggingInterceptor().setLevel(level))
        }
      }
      .build()
  }

  /**
   * baseUrl must be a valid URL before service() is first called; Retrofit rejects the builder's
   * default empty string.
   */
  private val httpMethod: HttpMethod by lazy {
    Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
      .build()
      .create(HttpMethod::class.java)
  }

  fun service(): HttpMethod = httpMethod

  class Builder {
    internal var baseUrl: String = ""
    /**
     * Each default is 10 seconds, given in milliseconds.
     */
    internal var connectTimeout: Long = 10 * 1000L
    internal var readTimeout: Long = 10 * 1000L
    internal var writeTimeout: Long = 10 * 1000L
    internal val interceptors = ArrayList<Interceptor>()
    internal var level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

    fun setBaseUrl(url: String) = apply { baseUrl = url }

    fun setConnectTimeout(millis: Long) = apply { connectTimeout = millis }

    fun setReadTimeout(millis: Long) = apply { readTimeout = millis }

    fun setWriteTimeout(millis: Long) = apply { writeTimeout = millis }

    fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

    fun setLevel(level: HttpLoggingInterceptor.Level) = apply { this.level = level }

    fun build() = NetConfig(this)
  }

  /**
   * Reads the timeout headers a request carries, removes them and applies them to this call only.
   */
  private class RequestTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
      val request = chain.request()
      var next = chain
      // A header whose value is not an integer is ignored, and the client's own timeout stays in
      // force; "5000" gives 5 seconds for this call only.
      request.header(HttpRequest.HEADER_CONNECT_TIMEOUT)?.toIntOrNull()?.let {
        next = next.withConnectTimeout(it, TimeUnit.MILLISECONDS)
      }
      request.header(HttpRequest.HEADER_READ_TIMEOUT)?.toIntOrNull()?.let {
        next = next.withReadTimeout(it, TimeUnit.MILLISECONDS)
      }
      request.header(HttpRequest.HEADER_WRITE_TIMEOUT)?.toIntOrNull()?.let {
        next = next.withWriteTimeout(it, TimeUnit.MILLISECONDS)
      }
      // The headers are stripped so they never reach the server or any later interceptor.
      return next.proceed(
        request.newBuilder()
          .removeHeader(HttpRequest.HEADER_CONNECT_TIMEOUT)
          .removeHeader(HttpRequest.HEADER_READ_TIMEOUT)
          .removeHeader(HttpRequest.HEADER_WRITE_TIMEOUT)
          .build()
      )
    }
  }
}
