package com.dorromex.youchelai.staff.entity

import com.google.gson.annotations.SerializedName

/** The edit of a staff member's basic information. */
class EditStaffRequest {
    /**
     * What is sent: the member [uid] and their details (password encrypted); [method] 1 an edit of
     * the details, 2 a new avatar.
     */
    data class Body(
        var uid: Int = 0,
        var name: String = "",
        @SerializedName("id_cert") var idCert: String = "",
        var phone: String = "",
        var avatar: String = "",
        var password: String = "",
        var method: Int = 1
    )
}
