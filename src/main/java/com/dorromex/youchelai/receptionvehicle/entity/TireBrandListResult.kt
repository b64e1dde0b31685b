package com.dorromex.youchelai.receptionvehicle.entity

import com.google.gson.annotations.SerializedName

/** The tire brands a tire can be recorded with. */
data class TireBrandListResult(
    @SerializedName("brands_list") var brandsList: ArrayList<TireBrandItemEntity> = arrayListOf()
)
