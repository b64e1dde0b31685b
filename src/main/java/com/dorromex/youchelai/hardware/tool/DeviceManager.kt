package com.dorromex.youchelai.hardware.tool

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.route.HardwareRouter

/** What the shop has of a kind of device. */
object DeviceManager {
    /**
     * Asks whether the shop has devices of [type]; when it has and [toDeviceList] is set, their
     * list opens over the current page. The answer (whether it has any) reports once, also when
     * the request fails (false).
     */
    fun checkDeviceStatus(type: HardwareTypeEnum, toDeviceList: Boolean): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        CameraApi.fetchHardwareList()
            .onSuccess { kinds ->
                val exists = kinds.any { it.type == type.type && it.exist }
                if (exists && toDeviceList) HardwareRouter.toHardwareDefault(type, true).navigateCurrent()
                result.postValue(exists)
            }
            .onFailed { _, _ -> result.postValue(false) }
            .execute()
        return result
    }
}
