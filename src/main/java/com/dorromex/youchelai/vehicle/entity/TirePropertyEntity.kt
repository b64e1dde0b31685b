/*
 * Describes one tire attribute section: its type, a display name taken from TireNameHelper at
 * construction, the inspection items under it and free-text content. isMust treats five types as
 * required and every other type as optional.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.tool.TireInspectUtils as TireNameHelper
import kotlinx.parcelize.Parcelize

@Parcelize
data class TirePropertyEntity(
    var propertyType: TirePropertyEnum = TirePropertyEnum.TIRE_BRAND,
    var propertyName: String = TireNameHelper.getPropertyName(propertyType),
    var tireInspectList: ArrayList<TireInspectEntity> = arrayListOf(),
    var content: String = ""
) : Parcelable {

    fun isMust(): Boolean {
        return propertyType == TirePropertyEnum.TIRE_BRAND ||
                propertyType == TirePropertyEnum.TIRE_SPECIFICATION ||
                propertyType == TirePropertyEnum.PRODUCTION_DATE ||
                propertyType == TirePropertyEnum.TIRE_APPEARANCE ||
                propertyType == TirePropertyEnum.PATTERN_DEPTH
    }
}
