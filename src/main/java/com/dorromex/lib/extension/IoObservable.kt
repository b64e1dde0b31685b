package com.dorromex.lib.extension

import com.blankj.utilcode.util.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs [block] on an IO thread when subscribed; its result arrives on the main thread. */
fun <T : Any> ioObservable(block: () -> T): Observable<T> =
    Observable.fromCallable(block)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.from { ThreadUtils.getMainHandler().post(it) })
