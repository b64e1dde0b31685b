package com.dorromex.youchelai.billing.entity

/*
 * What the order confirmation hands to the package-card page of the web app (its JSON data): the
 * vehicle, the services ordered and the package card chosen so far; and what that page hands back.
 */

/** The confirmation's data for the package-card page. */
data class ConfirmPage(
    var plateNo: String = "",
    var modelId: String = "",
    var services: ArrayList<ConfirmItem> = arrayListOf(),
    var packageCard: PackageCardPageResult = PackageCardPageResult(),
)

/** One ordered service: its first item (name, count), pricing, goods and spec. */
data class ConfirmItem(
    var icon: String = "",
    var c3Name: String = "",
    var itemName: String = "",
    var num: Int = 0,
    var c3Id: Int = 0,
    var itemId: Int = 0,
    var manHourCost: Int = 0,
    var pricing: Int = 0,
    var products: ArrayList<ConfirmProduct> = arrayListOf(),
    var isContainsGoods: Int = 0,
    var spec: SpecificationsEntity = SpecificationsEntity(),
)

/** The goods of an hour-priced service. */
data class ConfirmProduct(
    var name: String = "",
    var brandId: Int = 0,
    var seriesId: Int = 0,
    var num: Int = 0,
    var commodityId: Int = 0,
)

/**
 * The package card chosen on the package-card page ([packageCardSn] empty: none) with the
 * services it deducts ([list]).
 */
data class PackageCardPageResult(
    var packageCardSn: String = "",
    var packageCardName: String = "",
    var list: ArrayList<PackageCardH5Entity> = arrayListOf(),
)
