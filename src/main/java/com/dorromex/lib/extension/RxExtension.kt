package com.dorromex.lib.extension

import com.blankj.utilcode.util.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

private val MAIN_THREAD: Scheduler by lazy {
  Schedulers.from { ThreadUtils.getMainHandler().post(it) }
}

/**
 * Scheduler that runs its work on the main looper.
 */
fun mainThread(): Scheduler = MAIN_THREAD

/**
 * 在 io 线程执行上游，在主线程接收结果
 */
fun <T : Any> Observable<T>.io(): Observable<T> =
  subscribeOn(Schedulers.io()).observeOn(mainThread())

/**
 * 在 io 线程执行 block
 */
fun <R : Any> runAsync(block: () -> R): RunOnIOThreadHelper<R> = RunOnIOThreadHelper(block)

/**
 * Disposes unless null or already disposed.
 */
fun Disposable?.disposeSafely() {
  if (this != null && !isDisposed) {
    dispose()
  }
}
