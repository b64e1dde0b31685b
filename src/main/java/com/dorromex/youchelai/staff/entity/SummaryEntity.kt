package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A month of rewards and punishments: net total, reward and punishment sums (fen) and the days. */
@Keep
class SummaryEntity(
    @SerializedName("total_money") private var totalMoney: Int = 0,
    private var reward: Int = 0,
    private var punish: Int = 0,
    private var list: ArrayList<TimesEntity> = arrayListOf(),
) {
    fun getTotalMoney() = totalMoney
    fun getReward() = reward
    fun getPunish() = punish
    fun getList() = list
}
