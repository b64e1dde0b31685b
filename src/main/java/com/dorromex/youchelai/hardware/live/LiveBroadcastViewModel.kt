/*
 * Supplies the request for each page of live streams. Every request reads the current camera type,
 * which the activity sets to the workstation type. If the type is null, the shop type is used.
 */
package com.dorromex.youchelai.hardware.live

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.LiveBroadcastEntity
import com.dorromex.youchelai.hardware.entity.LiveBroadcastListEntity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.hardware.api.HardwareApi as HardwareRepository

class LiveBroadcastViewModel : BasePagingViewModel<LiveBroadcastListEntity, LiveBroadcastEntity>() {

    /**
     * Starts as the shop camera type until the activity changes it.
     */
    val type = ObservableField(HardwareTypeEnum.SHOP_LIVE_CAMERA)

    override fun createRequest(isRefresh: Boolean): RequestInfo<LiveBroadcastListEntity> {
        return HardwareRepository.getLiveBroadcastList(type.get() ?: HardwareTypeEnum.SHOP_LIVE_CAMERA, 1)
    }
}
