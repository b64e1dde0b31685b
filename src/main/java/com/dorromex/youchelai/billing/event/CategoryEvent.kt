package com.dorromex.youchelai.billing.event

/**
 * Where the service home should go: the first-level category and the third-level service item.
 */
data class CategoryEvent(val c1Id: Int, val c3Id: Int)
