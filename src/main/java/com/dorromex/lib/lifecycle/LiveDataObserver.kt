package com.dorromex.lib.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.dorromex.lib.lifecycle.bus.BusLiveData
import com.dorromex.lib.lifecycle.bus.EventChannel

/** Observing a LiveData or an event channel for an owner named by the caller (a dialog, a view's owner …). */
object LiveDataObserver {
    fun <T> observe(owner: LifecycleOwner, source: LiveData<T>?, block: (T) -> Unit) {
        owner.observe(source, block)
    }

    fun <T> observe(owner: LifecycleOwner, channel: EventChannel<T>?, block: (T) -> Unit) {
        owner.observe(channel, block)
    }

    fun <T> observe(owner: LifecycleOwner, channel: BusLiveData<T>?, block: (T) -> Unit) {
        owner.observe(channel, block)
    }

    /** As [observe], but a null value does not reach [block]. */
    fun <T : Any> observeNonNull(owner: LifecycleOwner, source: LiveData<T?>?, block: (T) -> Unit) {
        owner.observe(source) { value -> value?.let(block) }
    }

    /** As [observe], for a LiveData whose value may be null (the page tells an empty list from none). */
    fun <T> observeData(owner: LifecycleOwner, source: LiveData<T>?, block: (T?) -> Unit) {
        owner.observe(source) { block(it) }
    }
}
