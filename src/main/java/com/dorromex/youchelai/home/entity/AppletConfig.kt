package com.dorromex.youchelai.home.entity

import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.AppletRegisterInfoEntity
import com.dorromex.youchelai.shop.entity.ExpiredCardConfEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * 小程序设置: the shop's mini program (its certification, the program, its popup ad, push on
 * registering, registration fields, expired-card page, business state, follow push, key cabinet,
 * live playback).
 */
class AppletConfig(
    @SerializedName("base_info")
    var baseInfo: BaseInfo = BaseInfo(),
    @SerializedName("mini_program")
    var miniProgram: MiniProgramEntity = MiniProgramEntity(),
    @SerializedName("advertise_pop")
    var advertisePop: AdvertisePopEntity = AdvertisePopEntity(),
    @SerializedName("register_push")
    var registerPush: PushInfoEntity = PushInfoEntity(),
    @SerializedName("register_info")
    var registerInfo: AppletRegisterInfoEntity = AppletRegisterInfoEntity(),
    @SerializedName("expired_card_conf")
    var expiredCardConf: ExpiredCardConfEntity = ExpiredCardConfEntity(),
    var suspend: Int = 0,
    @SerializedName("shop_follow")
    var shopFollow: PushInfoEntity = PushInfoEntity(),
    @SerializedName("applet_cabinet_config")
    var appletCabinetConfig: AppletCabinetConfigEntity = AppletCabinetConfigEntity(),
    @SerializedName("is_open_playback")
    var isOpenPlayback: Int = 0
) {
    /** The WeChat mini program itself: whether it is certified (1), its icon and name */
    class BaseInfo(
        var certification: Int = 0,
        var icon: String = "",
        var nickname: String = ""
    )
}
