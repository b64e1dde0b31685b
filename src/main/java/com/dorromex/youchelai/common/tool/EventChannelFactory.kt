package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.event.LiveEvent

/**
 * Makes the event channels view models and the event holders (CommonEvent …) expose.
 */
object EventChannelFactory {
    fun <T> create(): LiveEvent<T> = LiveEvent()
}
