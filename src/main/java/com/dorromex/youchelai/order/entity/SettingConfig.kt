package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.google.gson.annotations.SerializedName

/** 钥匙柜设置: the shop's cabinet screen advertising, which the advertising page edits. */
class SettingConfig(
    @SerializedName("shop_cabinet_advertise")
    var shopCabinetAdvertise: CabinetMainConfigEntity? = null,
)
