package com.dorromex.lib.net

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.mainThread
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.net.converter.Converter
import com.dorromex.lib.net.exception.BusinessErrorException
import com.dorromex.lib.net.exception.ServerException
import com.dorromex.lib.util.Logger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 一次可执行的请求：发送 [request]，在 io 线程用 [converter] 转换响应，在主线程回调结果。
 *
 * Failures first go to [HttpUtil.responseListener]; when it returns true the failure counts as
 * handled and onFailed is not called. onFinish runs after success and after failure.
 */
class RequestInfo<T>(val request: HttpRequest<*>, private val converter: Converter<T>) {
  private var lifecycleOwner: LifecycleOwner? = null
  private var startBlock: (() -> Unit)? = null
  private var successBlock: ((T) -> Unit)? = null
  private var failedBlock: ((code: Int, message: String) -> Unit)? = null
  private var finishBlock: (() -> Unit)? = null
  private var completeBlock: (() -> Unit)? = null
  private var disposable: Disposable? = null

  /**
   * The request is disposed when the owner is destroyed, and the owner is handed to the
   * converter.
   */
  fun bindLifecycle(owner: LifecycleOwner) = apply { lifecycleOwner = owner }

  /** [bindLifecycle] under the name the reception flow calls it by. */
  fun attach(owner: LifecycleOwner) = bindLifecycle(owner)

  fun onStart(block: () -> Unit) = apply { startBlock = block }

  fun onSuccess(block: (data: T) -> Unit) = apply { successBlock = block }

  fun onFailed(block: (code: Int, message: String) -> Unit) = apply { failedBlock = block }

  fun onFinish(block: () -> Unit) = apply { finishBlock = block }

  /**
   * Runs after a success only, after onSuccess (an Rx chain's completion): a failure skips it.
   */
  fun doOnComplete(block: () -> Unit) = apply { completeBlock = block }

  fun execute(): Disposable {
    startBlock?.invoke()
    val owner = lifecycleOwner
    // Deferred so that a request that cannot even be built (no NetConfig yet) fails through
    // onFailed like any other failure.
    val newDisposable = Observable.defer { request.call() }
      .subscribeOn(Schedulers.io())
      .map { response ->
        if (!response.isSuccessful) {
          throw ServerException("HTTP ${response.code()} ${response.message()}")
        }
        Result(converter.convert(owner, response))
      }
      .observeOn(mainThread())
      .subscribe({
        @Suppress("UNCHECKED_CAST")
        successBlock?.invoke(it.value as T)
        completeBlock?.invoke()
        finishBlock?.invoke()
      }, {
        Logger.logError(it)
        val code = if (it is BusinessErrorException) it.code else ERROR_CODE_NETWORK
        val message = it.message ?: ""
        val handled = HttpUtil.responseListener?.invoke(this, code, message) ?: false
        if (!handled) {
          failedBlock?.invoke(code, message)
        }
        finishBlock?.invoke()
      })
    disposable = newDisposable
    owner?.let { newDisposable.bindLifecycle(it) }
    return newDisposable
  }

  /**
   * Sends the request again with the same callbacks; a run still in flight is dropped.
   */
  fun retry(): Disposable {
    disposable.disposeSafely()
    return execute()
  }

  private class Result<T>(val value: T?)

  companion object {
    /**
     * Code passed to onFailed for failures that carry no business code (network, HTTP status,
     * parsing).
     */
    const val ERROR_CODE_NETWORK = -1
  }
}
