package com.dorromex.youchelai.customer.entity

import androidx.annotation.Keep

/** A customer event the customer module reports (its callers read no field yet). */
@Keep
class CustomerEventEntity
