// Stand-in for Chucker (com.github.chuckerteam.chucker:library is served, but it needs Room,
// palette and brotli at run time, which the build does not carry): the interceptor passes every
// call through unchanged and the collector keeps nothing.
package com.chuckerteam.chucker.api

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ChuckerCollector(context: Context)

class ChuckerInterceptor private constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    class Builder(context: Context) {
        fun collector(collector: ChuckerCollector) = this

        fun build() = ChuckerInterceptor()
    }
}
