package com.dorromex.lib.lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.a_2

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
    val disposables: a_2 by lazy {
        a_2()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.c(disposable)
    }

    fun removeDisposable(disposable: Disposable) {
        disposables.b(disposable)
    }

    /**
     * onCleared runs once, when the owner is gone for good, not on configuration changes.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
