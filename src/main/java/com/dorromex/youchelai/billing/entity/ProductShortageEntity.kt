package com.dorromex.youchelai.billing.entity

import androidx.annotation.Keep

/** What the billing event reports when a product runs short (its callers read no field yet). */
@Keep
class ProductShortageEntity
