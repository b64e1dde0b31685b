package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One reward ([type] 1) or punishment record of a day: amount (fen), description and the state of
 * its appeal (see [AppealEntity.appealStatus]).
 */
@Keep
class DetailsListEntity(
    private var id: Int = 0,
    private var type: Int = 0,
    private var money: Int = 0,
    private var desc: String = "",
    @SerializedName("appeal_status") private var appealStatus: Int = 0,
) {
    fun getId() = id
    fun getType() = type
    fun getMoney() = money
    fun getDesc() = desc
    fun getAppealStatus() = appealStatus
}
