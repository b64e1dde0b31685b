package com.dorromex.youchelai.card.entity

import com.google.gson.annotations.SerializedName

/** A change of an opened card [no]: its new expiry date [expirationDate] ("yyyy-MM-dd") */
class CardModifyRequest(
    @SerializedName("card_no") var no: String = "",
    @SerializedName("expiration_date") var expirationDate: String = ""
)
