package com.dorromex.youchelai.vehicle.entity

import androidx.annotation.Keep

/** An item chosen in a vehicle choice screen, as the vehicle events hand it on (its callers read no field yet). */
@Keep
class ChooseItemEntity
