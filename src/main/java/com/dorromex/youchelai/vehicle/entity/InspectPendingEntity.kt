package com.dorromex.youchelai.vehicle.entity

/** One group of the projects a tyre inspection asks to handle: [type] 1 important, 2 suggested. */
class InspectPendingEntity(
    var list: ArrayList<InspectProjectEntity> = arrayListOf(),
    var type: Int = 0
)
