package com.dorromex.lib.lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base class for view data interaction logic.
 *
 * @see androidx.lifecycle.ViewModel
 */
open class LibBaseViewModel : ViewModel() {
    /**
     * This is created lazily on first use, so a view model that never registers anything still
     * builds it when onCleared runs.
     */
    val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** [addDisposable], under the name of a composite's add. */
    fun addToComposite(disposable: Disposable) = addDisposable(disposable)

    /** Keeps this request until the view model is cleared (the form `execute().addTo()`) */
    fun Disposable.addTo() = addDisposable(this)

    /** Sends this request and keeps it until the view model is cleared (`execute().addTo()`) */
    fun <T> com.dorromex.lib.net.RequestInfo<T>.autoDispose() = execute().addTo()

    /** Keeps this sent request until the view model is cleared (`subscribe()?.autoDispose()`) */
    fun Disposable.autoDispose() = addDisposable(this)

    /** [addDisposable], in the form `execute()?.let { autoDispose(it) }`. */
    @JvmName("autoDisposeOf")
    fun autoDispose(disposable: Disposable) = addDisposable(disposable)

    fun removeDisposable(disposable: Disposable) {
        disposables.remove(disposable)
    }

    /**
     * onCleared runs once, when the owner is gone for good, not on configuration changes.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
