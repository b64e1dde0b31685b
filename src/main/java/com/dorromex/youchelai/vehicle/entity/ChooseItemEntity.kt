package com.dorromex.youchelai.vehicle.entity

import androidx.annotation.Keep

/**
 * An item chosen in a vehicle choice screen, as the vehicle events hand it on: the row [position]
 * of the page that asked, and the tyre project ([service], `chooseItemEvent`) or the recommended
 * service ([recommendEntity], `chooseDealItemEvent`) chosen for it.
 */
@Keep
class ChooseItemEntity(
    val position: Int = 0,
    val service: InspectProjectEntity = InspectProjectEntity(),
    val recommendEntity: RecommendEntity = RecommendEntity()
)
