package com.dorromex.youchelai.investment.entity

import com.google.gson.annotations.SerializedName

/**
 * A brand recruiting franchisees, as the market and the joined-brand list show it: its topic and
 * slogan, its advertising pictures or video, the three authorisations (1 = granted), whether the
 * shop has joined it and how many of its projects are enabled.
 */
data class JoinedBrandEntity(
    var id: Int = 0,
    var cid: Int = 0,
    var topic: String = "",
    @SerializedName("advertise_slogan")
    var slogan: String = "",
    var advertise: AdvertiseEntity = AdvertiseEntity(),
    @SerializedName("brand_authorize")
    var bradAuth: Int = 0,
    @SerializedName("item_authorize")
    var itemAuth: Int = 0,
    @SerializedName("mini_program_authorize")
    var appletAuth: Int = 0,
    var joined: Int = 0,
    @SerializedName("item_open")
    var itemOpen: Int = 0,
    @SerializedName("item_total")
    var itemTotal: Int = 0
)
