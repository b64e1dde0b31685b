package com.dorromex.youchelai.customer.entity

import androidx.annotation.Keep

/** A customer the customer module reports as chosen: name, phone and the plates of their vehicles. */
@Keep
class CustomerEventEntity(
    var name: String = "",
    var phone: String = "",
    var vehicles: ArrayList<String>? = null
)
