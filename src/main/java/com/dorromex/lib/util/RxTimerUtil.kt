package com.dorromex.lib.util

import com.blankj.utilcode.util.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Work run later on the main thread: once after a delay, or a countdown ticking each second.
 * Each returns its Disposable; disposing it cancels what has not run yet.
 */
object RxTimerUtil {
    private val main: Scheduler by lazy { Schedulers.from { ThreadUtils.getMainHandler().post(it) } }

    /** Runs [block] once, [time] seconds from now. */
    fun delay(time: Long, block: () -> Unit): Disposable = delay(time, block, TimeUnit.SECONDS)

    /** Runs [block] once, [time] [timeUnit]s from now; an error in it goes to [onError]. */
    fun delay(time: Long, block: () -> Unit, timeUnit: TimeUnit, onError: ((Throwable) -> Unit)? = null): Disposable =
        Observable.timer(time, timeUnit)
            .observeOn(main)
            .subscribe({ block() }, { onError?.invoke(it) })

    /**
     * Counts down from [count] to 1, one number a second starting now ([onNext] gets each), then
     * calls [onComplete] a second after the last.
     */
    fun countdown(
        count: Long,
        onNext: (Long) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ): Disposable = Observable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
        .map { count - it }
        .filter { it > 0 }
        .observeOn(main)
        .subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}
