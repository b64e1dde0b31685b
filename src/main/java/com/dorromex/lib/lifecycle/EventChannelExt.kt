package com.dorromex.lib.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorromex.lib.lifecycle.bus.BusLiveData
import com.dorromex.lib.lifecycle.bus.EventChannel

/** Runs [block] with each value [channel] sends after this call, while this owner lives. */
fun <T> LifecycleOwner.observe(channel: EventChannel<T>?, block: (T) -> Unit) {
    channel?.observe(this, Observer { block(it) })
}

/** A channel that is also a LiveData is observed as a channel (only values sent from now on). */
fun <T> LifecycleOwner.observe(channel: BusLiveData<T>?, block: (T) -> Unit) {
    channel?.observe(this, Observer { block(it) })
}

/** Sends [value] to the channel's observers, from any thread. */
fun <T> EventChannel<T>.post(value: T) {
    dispatchValue(value)
}

fun <T> BusLiveData<T>.post(value: T) {
    dispatchValue(value)
}
