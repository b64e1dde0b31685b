package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * The shop's settings the settings list shows: follow message, key-cabinet main screen, the
 * mini-program cabinet, car-wash auto billing, business suspension (1 suspended), all-day camera
 * push and camera live/playback (1 on).
 */
data class ShopSettingEntity(
    @SerializedName("shop_follow") var shopFollow: PushInfoEntity = PushInfoEntity(),
    @SerializedName("cabinet_advertise") var cabinetAdvertise: CabinetMainConfigEntity = CabinetMainConfigEntity(),
    @SerializedName("applet_cabinet_config") var appletCabinetConfig: AppletCabinetConfigEntity = AppletCabinetConfigEntity(),
    @SerializedName("vehicle_wash_state") var vehicleWashState: WashAutoBillingConfigEntity = WashAutoBillingConfigEntity(),
    var suspend: Int = 0,
    @SerializedName("all_day_push") var allDayPush: Int = 0,
    @SerializedName("is_open_playback") var isOpenPlayback: Int = 0
)
