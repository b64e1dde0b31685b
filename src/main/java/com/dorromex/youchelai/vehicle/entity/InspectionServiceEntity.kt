package com.dorromex.youchelai.vehicle.entity

import androidx.annotation.DrawableRes

/**
 * One inspection kind offered on the fine-inspection tab: [serviceId] its type
 * (InspectionTypeEnum), [serviceName] the name shown, [icon] its picture.
 */
class InspectionServiceEntity(
    val serviceId: Int,
    val serviceName: String,
    @DrawableRes val icon: Int
)
