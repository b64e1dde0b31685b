package com.dorromex.youchelai.billing.entity

import androidx.annotation.Keep

/** The server's answer when billing looks up a vehicle by plate (its callers read no field yet). */
@Keep
class VehicleCheckEntity
