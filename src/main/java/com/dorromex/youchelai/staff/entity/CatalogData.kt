package com.dorromex.youchelai.staff.entity

/** The commission catalogue: its top-level categories. */
data class CatalogData(
    var list: ArrayList<CatalogC1Item> = arrayListOf()
)
