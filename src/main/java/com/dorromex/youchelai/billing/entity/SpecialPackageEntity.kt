/*
 * Card entity extended with a Gson-mapped "conf_id" value that defaults to zero.
 */
package com.dorromex.youchelai.billing.entity

import com.dorromex.youchelai.card.entity.CardEntity
import com.google.gson.annotations.SerializedName

data class SpecialPackageEntity(
    @SerializedName("conf_id")
    var confId: Int = 0,
) : CardEntity()
