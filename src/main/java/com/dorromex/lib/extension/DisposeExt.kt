package com.dorromex.lib.extension

import io.reactivex.rxjava3.disposables.Disposable

/** Stops [disposable]'s work, unless it is null or already stopped. */
fun disposeSafely(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) {
        disposable.dispose()
    }
}
