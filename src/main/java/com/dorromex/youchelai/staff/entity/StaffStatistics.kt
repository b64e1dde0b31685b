package com.dorromex.youchelai.staff.entity

import com.google.gson.annotations.SerializedName

/**
 * A staff member's home figures: what they brought in (cards sold by kind, commissions by kind,
 * amounts in fen) and the attendance group they sign in with.
 */
data class StaffStatistics(
    @SerializedName("output_value") var outputValue: OutputValue = OutputValue(),
    @SerializedName("sign_in") var signIn: SignIn = SignIn()
) {
    data class OutputValue(
        var card: ArrayList<CardItem> = arrayListOf(),
        var commission: Commission = Commission()
    ) {
        /** Cards sold of one kind ([type] 1 package card, 2 deposit card). */
        data class CardItem(
            var type: Int = 0
        )

        data class Commission(
            @SerializedName("order_amount") var orderAmount: Int = 0,
            @SerializedName("order_num") var orderNum: Int = 0,
            @SerializedName("construction_amount") var constructionAmount: Int = 0,
            @SerializedName("construction_num") var constructionNum: Int = 0,
            @SerializedName("card_amount") var cardAmount: Int = 0,
            @SerializedName("card_num") var cardNum: Int = 0
        )
    }

    data class SignIn(
        var group: Group = Group()
    ) {
        /** The attendance group (考勤组). */
        data class Group(
            var id: Int = 0,
            var name: String = ""
        )
    }
}
