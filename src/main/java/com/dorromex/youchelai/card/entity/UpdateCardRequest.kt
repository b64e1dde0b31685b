package com.dorromex.youchelai.card.entity

import com.google.gson.annotations.SerializedName

/** The new holder [name] and [phone] of the opened card [no] */
class UpdateCardRequest(
    @SerializedName("card_no") var no: String = "",
    @SerializedName("user_name") var name: String = "",
    @SerializedName("user_phone") var phone: String = ""
)
