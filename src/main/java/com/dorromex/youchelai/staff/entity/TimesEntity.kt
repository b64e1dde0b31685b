package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep

/** One day ([time], "yyyy-MM-dd") of the reward details and its records. */
@Keep
class TimesEntity(
    private var time: String = "",
    private var list: ArrayList<DetailsListEntity> = arrayListOf(),
) {
    fun getTime() = time
    fun getListData() = list
}
