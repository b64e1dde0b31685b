package com.dorromex.youchelai.billing.entity

/** The shop's service categories (the service items' tabs). */
data class CategoryListEntity(
    var list: ArrayList<BillingServiceCategoryEntity> = arrayListOf()
)
