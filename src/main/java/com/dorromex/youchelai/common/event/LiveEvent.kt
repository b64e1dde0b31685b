package com.dorromex.youchelai.common.event

import com.dorromex.lib.lifecycle.bus.BusLiveData

/**
 * An event channel of the app layer: [post] hands a value to the current observers (on the main
 * thread at once, from other threads through the main looper).
 */
open class LiveEvent<T> : BusLiveData<T>() {
    fun post(value: T) = dispatchValue(value)

    /** [post] under the name the view models' events call it by. */
    fun send(value: T) = post(value)
}
