/*
 * Holds two process-wide event channels, each created on first access: one carries push
 * configuration changes and one carries each arrived push.
 */
package com.dorromex.youchelai.push.event


import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
object PushEvent {

    val configChangedEvent by lazy {
        EventChannelFactory.create<PushConfigEntity>()
    }

    val notifyArrivedEvent by lazy {
        EventChannelFactory.create<PushEntity>()
    }
}
