/*
 * A parcelable holder for one TopVehicleInfoEntity, which defaults to a newly built empty
 * instance.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopVehicleInfoWrapperEntity(
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()
): Parcelable
