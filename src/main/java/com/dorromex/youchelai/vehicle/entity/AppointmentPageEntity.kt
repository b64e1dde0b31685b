package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of a vehicle's service appointments. */
class AppointmentPageEntity : BaseListEntity<AppointmentEntity>()
