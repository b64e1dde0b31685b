package com.dorromex.lib.net

import io.reactivex.rxjava3.disposables.Disposable

/*
 * The request chain under the further names the franchise view models call it by: each is the
 * RequestInfo call of the same step.
 */

/** [RequestInfo.onSuccess], under the name of a data callback. */
fun <T> RequestInfo<T>.dataD(block: (data: T) -> Unit) = onSuccess(block)

/** [RequestInfo.onFailed], under the name of a failure callback. */
fun <T> RequestInfo<T>.failureD(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.onSuccess], under the name of an Rx item hook. */
fun <T> RequestInfo<T>.doOnNext(block: (data: T) -> Unit) = onSuccess(block)

/** [RequestInfo.execute], under the name of a start. */
fun <T> RequestInfo<T>.start(): Disposable = execute()
