package com.dorromex.youchelai.staff.entity

import com.google.gson.annotations.SerializedName

/**
 * The commission for selling a card of one kind ([id] 0 while none is set; [configId] the card setting, [type] the card
 * type): on or off ([state]), and either unified ([commissionType] 11 a ratio in percent per card,
 * 12 a fixed [amount] in fen per card) or by ladder ([ladderConf], with its cycle, custom day count
 * and the time it takes effect, in seconds).
 */
data class CardCommissionConfigEntity(
    var id: Int = 0,
    var state: Int = 0,
    var type: Int = 0,
    @SerializedName("config_id") var configId: Int = 0,
    @SerializedName("commission_type") var commissionType: Int = 0,
    var amount: Int = 0,
    var ratio: Int = 0,
    @SerializedName("cycle_type") var cycleType: Int = 0,
    @SerializedName("effective_time") var effectiveTime: Long = 0,
    @SerializedName("customize_day") var customizeDay: Int = 0,
    @SerializedName("ladder_conf") var ladderConf: MutableList<LadderEntity> = mutableListOf()
)
