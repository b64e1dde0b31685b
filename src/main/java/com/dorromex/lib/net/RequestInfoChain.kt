package com.dorromex.lib.net

import io.reactivex.rxjava3.disposables.Disposable

/*
 * The request chain under the names some view models call it (the names of an Rx chain):
 * each is the RequestInfo call of the same step.
 */

/** [RequestInfo.onStart]: runs as the request is sent. */
fun <T> RequestInfo<T>.doOnSubscribe(block: () -> Unit) = onStart(block)

/** [RequestInfo.onSuccess]. */
fun <T> RequestInfo<T>.doOnSuccess(block: (data: T) -> Unit) = onSuccess(block)

/** [RequestInfo.onFailed]. */
fun <T> RequestInfo<T>.doOnFailed(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.onFailed], under the name of an error handler. */
fun <T> RequestInfo<T>.setErrorHandler(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.onFinish]: runs after a success and after a failure. */
fun <T> RequestInfo<T>.doFinally(block: () -> Unit) = onFinish(block)

/** [RequestInfo.execute]: sends the request. */
fun <T> RequestInfo<T>.subscribe(): Disposable = execute()

/** [RequestInfo.onStart], under the name of an Rx start hook. */
fun <T> RequestInfo<T>.doOnStart(block: () -> Unit) = onStart(block)

/** [RequestInfo.onFinish], under the name of an Rx finally hook. */
fun <T> RequestInfo<T>.doOnFinally(block: () -> Unit) = onFinish(block)

/** [RequestInfo.onFailed], under the name of an Rx error hook. */
fun <T> RequestInfo<T>.doOnError(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.onFailed], short form. */
fun <T> RequestInfo<T>.onFail(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.onFailed], under the name of an error callback. */
fun <T> RequestInfo<T>.onError(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.onFailed], under the name of a failure handler. */
fun <T> RequestInfo<T>.onFailure(block: (code: Int, message: String) -> Unit) = onFailed(block)

/** [RequestInfo.execute], under the name of a launch. */
fun <T> RequestInfo<T>.launch(): Disposable = execute()

/** [RequestInfo.onFinish], under the name of an Rx completion callback. */
fun <T> RequestInfo<T>.onComplete(block: () -> Unit) = onFinish(block)
