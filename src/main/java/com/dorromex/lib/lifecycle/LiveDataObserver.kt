package com.dorromex.lib.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observing a LiveData for an owner named by the caller (a dialog, a view's owner …). */
object LiveDataObserver {
    fun <T> observe(owner: LifecycleOwner, source: LiveData<T>?, block: (T) -> Unit) {
        owner.observe(source, block)
    }
}
