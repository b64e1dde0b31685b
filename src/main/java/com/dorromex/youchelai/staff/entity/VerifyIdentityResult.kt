package com.dorromex.youchelai.staff.entity

import com.google.gson.annotations.SerializedName

/**
 * The check of a new staff member's name against the ID card number: whether they match, and
 * the person as the server knows them (filled in the add-staff form and sent on to add them).
 */
data class VerifyIdentityResult(
    @SerializedName("is_pass") var isPass: Boolean = false,
    var user: User = User()
) {
    data class User(
        var name: String = "",
        @SerializedName("id_card") var cardNumber: String = "",
        var phone: String = "",
        var password: String = ""
    )
}
