package com.dorromex.youchelai.billing.entity

import androidx.annotation.Keep

/** The shopping cart of an order that the server validates (its callers read no field yet). */
@Keep
class ShoppingCartEntity
