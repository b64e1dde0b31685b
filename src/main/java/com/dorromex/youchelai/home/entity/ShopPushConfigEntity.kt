package com.dorromex.youchelai.home.entity

import com.google.gson.annotations.SerializedName

/** 门店设置: the follow push and the key cabinet's advertising */
class ShopPushConfigEntity(
    @SerializedName("shop_follow")
    var shopFollow: PushInfoEntity = PushInfoEntity(),
    @SerializedName("cabinet_advertise")
    var cabinetAdvertise: CabinetMainConfigEntity = CabinetMainConfigEntity()
)
