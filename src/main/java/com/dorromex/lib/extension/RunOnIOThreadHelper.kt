/*
 * Runs a block once through an RxJava chain started in the constructor and hands its value or
 * error to callbacks added by chained calls. The subscriber stores the outcome in result or error,
 * moves state out of RUNNING, and then invokes whichever callback is set. While state is RUNNING,
 * onSuccess and onFailure only store their block. Once the matching outcome is recorded, they post
 * the block to the main handler instead. A block given for the outcome that did not happen is
 * dropped.
 */
package com.dorromex.lib.extension

import com.blankj.utilcode.util.ThreadUtils
import com.dorromex.lib.util.Logger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * is an RxJava runner to run logic on io thread.
 */
class RunOnIOThreadHelper<R : Any>(block: () -> R) {
    private var result: R? = null

    private var error: Throwable? = null

    private var state = State.RUNNING

    private var successCallback: ((data: R) -> Unit)? = null

    private var failureCallback: ((error: Throwable) -> Unit)? = null

    private var disposable: Disposable

    init {
        // Observable.just with an empty string only supplies the single emission. BlockMapper
        // ignores that value and calls block, so the block runs once per helper.
        disposable = Observable.just("").map(BlockMapper<String, R>(block)).io().subscribe(
            Consumer<R> {
                result = it
                state = State.SUCCESS
                successCallback?.invoke(it)
            },
            Consumer<Throwable> {
                error = it
                state = State.FAILURE
                failureCallback?.invoke(it)
                Logger.log(it)
            })
    }

    fun doOnSubscribe(block: (Disposable) -> Unit) = also {
        ThreadUtils.getMainHandler().post {
            block.invoke(disposable)
        }
    }

    fun onSuccess(block: (data: R) -> Unit) = also {
        when (state) {
            State.RUNNING -> {
                // Only one callback is held, so a second call before completion replaces the
                // first.
                successCallback = block
            }
            State.SUCCESS -> {
                ThreadUtils.getMainHandler().post {
                    result?.let {
                        block.invoke(it)
                    }
                }
            }
            else -> {
            }
        }
    }

    fun onFailure(block: (error: Throwable) -> Unit) = also {
        when (state) {
            State.RUNNING -> {
                failureCallback = block
            }
            State.FAILURE -> {
                ThreadUtils.getMainHandler().post {
                    error?.let {
                        block.invoke(it)
                    }
                }
            }
            else -> {
            }
        }
    }

    class BlockMapper<T, R : Any>(private val block: () -> R) : Function<String, R> {
        override fun apply(it: String): R {
            return block.invoke()
        }
    }

    enum class State {
        RUNNING, SUCCESS, FAILURE
    }
}
