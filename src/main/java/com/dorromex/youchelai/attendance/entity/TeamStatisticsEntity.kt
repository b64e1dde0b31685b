package com.dorromex.youchelai.attendance.entity

import com.dorromex.lib.util.PriceFormatter
import com.google.gson.annotations.SerializedName

/**
 * A team's attendance figures: one [Stat] per period (dateType 1 today, 2 this week, 3 this
 * month) and the staff most often late, missing a clock-in or absent.
 */
data class TeamStatisticsEntity(
    var stat: ArrayList<Stat> = arrayListOf(),
    @SerializedName("late_state") var lateState: ArrayList<StaffItem> = arrayListOf(),
    @SerializedName("absence_state") var absenceState: ArrayList<StaffItem> = arrayListOf(),
    @SerializedName("strike_state") var strikeState: ArrayList<StaffItem> = arrayListOf()
) {
    /** A period's counts of people and its attendance rate (in 1/100 percent, as the app keeps rates). */
    data class Stat(
        @SerializedName("date_type") var dateType: Int = 0,
        var late: Int = 0,
        var leave: Int = 0,
        var absence: Int = 0,
        var strike: Int = 0,
        var rate: Int = 0
    ) {
        /** The rate as shown: 9550 → "95.5%". */
        val formatRate: String
            get() = PriceFormatter.format(rate) + "%"
    }

    /**
     * A staff member [uid] in a list: how many times ([num]), with the label and its colour code
     * (1–5).
     */
    data class StaffItem(
        var uid: Int = 0,
        var avatar: String = "",
        var name: String = "",
        var num: Int = 0,
        var color: Int = 0,
        var label: String = ""
    )
}
