package com.dorromex.youchelai.billing.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The 常用 (commonly used) services of a vehicle in the billing service list: the shop's services
 * the vehicle is commonly given and the vehicle's package cards with their services.
 */
@Keep
class ServiceListEntity(
    var services: ArrayList<BillingServiceEntity> = arrayListOf(),
    @SerializedName("package_cards") var packageCards: ArrayList<PackageCardEntity> = arrayListOf(),
)
