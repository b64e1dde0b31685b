/*
 * Holds four app-wide event channels in one singleton object. Each channel is built by
 * EventChannelFactory on its first read, and `by lazy` then hands that same instance to every
 * caller on any thread.
 */
package com.dorromex.youchelai.common.event

import com.dorromex.youchelai.common.entity.FileEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.entity.DeviceStatusEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.entity.UpdateViewEntity

object CommonEvent {
    val updateUserInfoEvent by lazy { EventChannelFactory.create<UserEntity>() }

    /**
     * Each event carries a String paired with a list of FileEntity values.
     */
    val fileSelectorEvent by lazy { EventChannelFactory.create<Pair<String, List<FileEntity>>>() }

    val updateViewEvent by lazy { EventChannelFactory.create<UpdateViewEntity>() }

    val sendDeviceStatusEvent by lazy { EventChannelFactory.create<DeviceStatusEntity>() }
}
