/*
 * Parcelable balance record that Gson reads from snake_case JSON keys. Every amount is an Int and
 * defaults to zero when its key is absent.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BalanceEntity(
    @SerializedName("account_balance") var balance: Int = 0,
    @SerializedName("settlement_type") var settlementType: Int = 0,
    @SerializedName("arrival_price") var arrivalPrice: Int = 0,
    @SerializedName("un_arrival_price") var unArrivalPrice: Int = 0
) : Parcelable
